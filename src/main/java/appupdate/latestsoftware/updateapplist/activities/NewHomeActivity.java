/*
 * Runs the app's home screen. On creation it applies the stored locale and, when launched from a
 * reminder notification, schedules the next reminder. It then shows a privacy dialog on first run
 * or asks for notification permission, and picks a header layout from the premium state and
 * SplashActivity flags. Tiles, dialogs and callbacks get listener objects built from this activity
 * and an integer code. moduleName must be set before checkStoragePermission or
 * showPermissionDialog runs. The activity also listens to its own lifecycle and to app-open ad
 * events, so it can show and later dismiss a full-screen AdSettingsHolder dialog.
 */
package appupdate.latestsoftware.updateapplist.activities;

import ads.AdDismissListener;
import ads.AdSettingsHolder;
import ads.AdShownListener;
import ads.GoogleMobileAdsConsentManager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LanguageAdapter;
import app.ads.InterstitialManager;

import appupdate.latestsoftware.updateapplist.MyApplication;
import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.BillingUtilsIAP;
import appupdate.latestsoftware.updateapplist.utils.Functionality_Custom_Dialog;
import appupdate.latestsoftware.updateapplist.utils.LocaleManager;
import appupdate.latestsoftware.updateapplist.utils.NotificationUtils;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;
import appupdate.latestsoftware.updateapplist.utils.SharedPrefHelperClass;

import listeners.ActionCallback;
import listeners.ActivityClickListener;
import listeners.BannerAdListener;
import listeners.ContinueCallback;
import listeners.DialogButtonListener;
import listeners.DialogChoiceListener;
import listeners.DialogCloseListener;
import listeners.DrawerItemListener;
import listeners.HomeCallback;
import listeners.PermissionAllowListener;
import listeners.TaskCompleteListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.UUID;

/**
 * Implements ActivityLifecycleCallbacks so that, once registered on itself in onCreate, it hears
 * its own created, started and resumed events. AdShownListener and AdDismissListener let
 * MyApplication tell it when an app-open ad appears or closes.
 */
public class NewHomeActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks, AdShownListener, AdDismissListener {

    // ui
    public Button scanButton;
    public CardView premiumCard;
    public LinearLayout buyPremiumLayout;
    public RelativeLayout osUpdatesLayout, systemAppsLayout, installedAppsLayout, scanHistoryLayout;
    public LinearLayout scanAppsLayout, backupApkLayout, savedApkLayout, dataUsageLayout, adsDataLayout;
    public FrameLayout adContainer;
    public ShimmerFrameLayout shimmerFrame, shimmerNativeLayout;
    public ScrollView scrollView;
    public View nativeAdView;
    public final ColorDrawable darkBackground = new ColorDrawable(Color.parseColor("#222121"));
    public AdView adView = null;

    // permissions and alert dialog
    public AlertDialog alertDialog;
    /**
     * onActivityResult treats this request code as one that must succeed: any result other than
     * RESULT_OK ends the whole task with finishAffinity.
     */
    public final int permissionRequestCode = 1;
    public AlertDialog permissionDialog;
    public AlertDialog.Builder dialogBuilder;

    // navigation drawer
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    // recyclerView
    public RecyclerView languageRecyclerView;
    /**
     * Raw lists of parallel language names and codes, where index i of one matches index i of the
     * other; showLanguageDialog rebuilds them from scratch on each call.
     */
    public ArrayList languageNames, languageCodes;

    public FirebaseAnalytics firebaseAnalytics;
    public GoogleMobileAdsConsentManager consentManager;

    public SharedPreferences firstRunPrefs;
    public MyApplication myApplication;

    /**
     * Holds the full-screen dialog shown before an app-open ad; every dismissal path checks both
     * null and isAdded, because it may never have been created or may already be detached.
     */
    public AdSettingsHolder fullScreenDialog;
    /**
     * Static, so it is shared by every instance and survives recreation of this activity. When
     * true, the next resume of a NewHomeActivity skips the app-open dialog once and resets the
     * flag to false.
     */
    public static boolean resumeSuppressed = false;
    public SharedPrefHelperClass prefHelper;
    /**
     * Read from the launch intent. The first navigation through openScanScreen, openBackupScreen
     * or openSavedApkScreen clears it and goes straight to the target without an interstitial.
     */
    public boolean fromSplash = false;
    /**
     * moduleName picks the storage-permission target: "BackupModule" leads to the backup screen
     * and any other value to the saved APK screen. Calling equals on it while it is still null
     * throws NullPointerException.
     */
    public String moduleName, nativeAdId;

    public ReviewManager inAppReviewManager;
    public ReviewInfo reviewInfo;

    /**
     * Registered in a field initializer so registration happens before the activity reaches
     * STARTED, as registerForActivityResult requires; results of launches through it go to
     * HomeCallback with code 2.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeCallback(this, 2));

    @Override
    public final void onAdShown() {
        // The isAdded check keeps dismiss from running on a fragment that was never attached or
        // was already removed.
        if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
            fullScreenDialog.dismiss();
        }

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        LocaleManager localeManager = new LocaleManager(this);
        localeManager.SetLocale();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);

        // enable analytics data collection
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        Context appContext = getApplicationContext();
        // The consent manager is a lazily created process-wide singleton; it is built from the
        // application context rather than this activity.
        if (GoogleMobileAdsConsentManager.instance == null) {
            GoogleMobileAdsConsentManager.instance = new GoogleMobileAdsConsentManager(appContext);
        }
        consentManager = GoogleMobileAdsConsentManager.instance;
        new SettingsActivity();
        nativeAdId = getResources().getString(R.string.nativeID);

        nativeAdView = findViewById(R.id.native_View);


        // White system bars need the light-status-bar flag set below, otherwise white status icons
        // would be invisible on the white bar.
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        View decorView = this.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        boolean fromSettings = this.getIntent().getBooleanExtra("fromSettings", false);
        BillingUtilsIAP billingUtilsIAP = new BillingUtilsIAP(this);
        myApplication = (MyApplication) this.getApplication();

        myApplication.setAdShownListener(this);

        myApplication.setAdDismissListener(this);

        // Activity.registerActivityLifecycleCallbacks exists only from API 29, so on older devices
        // none of the onActivity* callbacks here fire.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerActivityLifecycleCallbacks(this);
        }

        this.fromSplash = getIntent().getBooleanExtra("fromSplash", false);

        prefHelper = new SharedPrefHelperClass(this);

        // The flag is read and then cleared at once, so the reminder is rescheduled only on the
        // launch that came from the notification and not on later launches.
        boolean fromNotificationState = prefHelper.getFromNotificationStateFromShared();
        prefHelper.saveFromNotificationStateInShared(false);

        if (fromNotificationState && prefHelper.getSwitchStateFromShared()) {
            NotificationUtils notificationUtils = new NotificationUtils(this);

            int selectedOption = prefHelper.getSelectedRadioFromShared();

            long futureTimeMillis;

            // Delay from the stored radio choice: 1 gives now + 86,400,000 ms, 2 gives now +
            // 604,800,000 ms, and any other value gives 30 days, 2,592,000,000 ms. The L on the
            // last factor makes that final multiplication long; the int product before it is only
            // 2,592,000.
            if (selectedOption == 1) {
                futureTimeMillis = System.currentTimeMillis() + 24 * 60 * 60 * 1000L; // 1 day
            } else if (selectedOption == 2) {
                futureTimeMillis = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L; // 1 week
            } else {
                futureTimeMillis = System.currentTimeMillis() + 30 * 24 * 60 * 60 * 1000L; // 1 month
            }


            String reminderTitle = "Update Reminder";
            String reminderMessage = "Keep your apps updated";


            int reminderID = 3;

            notificationUtils.setReminder(futureTimeMillis, reminderTitle, reminderMessage, reminderID);
        }


        Functionality_Custom_Dialog dialog = new Functionality_Custom_Dialog(this);

        SharedPreferences.Editor oseditor;

        oseditor = this.getSharedPreferences("OS", MODE_PRIVATE).edit();

        SharedPreferences prefSettings = this.getSharedPreferences("OS", MODE_PRIVATE);

        // first run

        firstRunPrefs = getSharedPreferences("FirstRun", MODE_PRIVATE);
        // A missing key reads as true, so a fresh install counts as a first run and gets the
        // privacy dialog instead of the permission check.
        if (firstRunPrefs.getBoolean("isFirstRun", true)) {
            showPrivacyDialog();
        } else {
            boolean notificationPermission = true;
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions
            // the flag stays true and no dialog is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    notificationPermission = false;
                }
            }
            if (!notificationPermission) {
                showNotificationPermissionDialog(false);
            }

        }

        // finding views using Id's
        scanButton = findViewById(R.id.scan_btn);
        premiumCard = findViewById(R.id.premium_Card);
        buyPremiumLayout = findViewById(R.id.buyPremium);
        osUpdatesLayout = findViewById(R.id.osupdates_imageviewID);
        scanAppsLayout = findViewById(R.id.scanapps_imageviewID);
        systemAppsLayout = findViewById(R.id.systemapps_imageviewID);
        installedAppsLayout = findViewById(R.id.installedapps_imageviewID);
        scanHistoryLayout = findViewById(R.id.showScanHistory_imageviewID);
        backupApkLayout = findViewById(R.id.backupApk_imageviewID);
        savedApkLayout = findViewById(R.id.showSavedApk_imageviewID);
        dataUsageLayout = findViewById(R.id.dataUsage_imageviewID);
        adContainer = findViewById(R.id.homeadcontainerID);

        shimmerFrame = findViewById(R.id.shimmer_FrameLayout);
        // The shimmer runs as a placeholder until a banner is added into this frame or the frame
        // is hidden by the premium or flag-off branches.
        shimmerFrame.startShimmer();
        adsDataLayout = findViewById(R.id.lt_ads_data);
        scrollView = findViewById(R.id.scroll_View);

        shimmerNativeLayout = findViewById(R.id.shimmer_Native);


        PremiumUser checkPremiumUser = new PremiumUser(this);

        // Three header layouts. A premium user, or showPremium off, hides every ad and purchase
        // view and uses the _63sdp top margin. showPremium with showSplashAds shows a banner and
        // the _113sdp margin. showPremium without showSplashAds shows a native ad and the _63sdp
        // margin.
        if (checkPremiumUser.getPremiumUser()) {
            buyPremiumLayout.setVisibility(View.GONE);
            premiumCard.setVisibility(View.GONE);
            shimmerFrame.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            shimmerNativeLayout.setVisibility(View.GONE);
            nativeAdView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen._63sdp); // Adjust as needed
            scrollView.setLayoutParams(params);

        } else if (SplashActivity.showPremium) {
            if (SplashActivity.showSplashAds) {
                shimmerNativeLayout.setVisibility(View.GONE);
                adsDataLayout.setVisibility(View.VISIBLE);
                nativeAdView.setVisibility(View.GONE);

                buyPremiumLayout.setVisibility(View.VISIBLE);
                premiumCard.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    // The collapsible banner is built only on API 30+ with showConsentPrompt set,
                    // because it needs getCurrentWindowMetrics. Every other case uses the plain
                    // banner path.
                    if (SplashActivity.showConsentPrompt) {

                        adView = new AdView(this);
                        adView.setAdUnitId(getResources().getString(R.string.HomeActivity_banner_ad_id));

                        WindowMetrics metrics = this.getWindowManager().getCurrentWindowMetrics();
                        // Calculate the screen's width, in dp, using the bounds from the window metrics.
                        Rect bounds = metrics.getBounds();

                        // During onCreate no layout pass has run yet, so the frame width is
                        // normally 0 and the window bounds are used. For example, 1080 px at
                        // density 2.75 gives 392.7, truncated to 392 dp.
                        View frameView = findViewById(R.id.shimmer_FrameLayout);
                        int frameWidth = 0;
                        if (frameView != null) {
                            frameWidth = frameView.getWidth();
                        }

                        int adWidth;
                        if (frameWidth != 0) {
                            adWidth = frameWidth;
                        } else {
                            adWidth = bounds.width();
                        }

                        float widthDp = adWidth / this.getResources().getDisplayMetrics().density;
                        int adWidthDp = (int) widthDp;
                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
                        adView.setAdSize(adSize);

                        Bundle extras = new Bundle();
                        extras.putString("collapsible", "top");
                        // A fresh random request id is made for each load, so every collapsible
                        // request carries its own id.
                        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
                        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                        // This banner goes into the shimmer frame, while the plain path in
                        // loadBannerAd puts its banner in adContainer.
                        shimmerFrame.addView(adView);

                        adView.loadAd(adRequest);

                        adView.setAdListener(new BannerAdListener(this, 1));

                    } else {
                        loadBannerAd(this, adContainer, getResources().getString(R.string.HomeActivity_banner_ad_id));
                    }
                } else {
                    loadBannerAd(this, adContainer, getResources().getString(R.string.HomeActivity_banner_ad_id));
                }
                // The larger top margin leaves room for the banner header above the scroll view.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                params.topMargin = getResources().getDimensionPixelSize(R.dimen._113sdp); // Adjust as needed
                scrollView.setLayoutParams(params);

            } else {
                shimmerNativeLayout.setVisibility(View.VISIBLE);
                nativeAdView.setVisibility(View.VISIBLE);
                adsDataLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);

                buyPremiumLayout.setVisibility(View.VISIBLE);
                premiumCard.setVisibility(View.VISIBLE);


                // The loaded native ad is delivered to the TaskCompleteListener created in
                // loadNativeAd, not to this method.
                loadNativeAd();

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                params.topMargin = getResources().getDimensionPixelSize(R.dimen._63sdp); // Adjust as needed
                scrollView.setLayoutParams(params);
            }
        } else {
            buyPremiumLayout.setVisibility(View.GONE);
            premiumCard.setVisibility(View.GONE);
            shimmerFrame.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            shimmerNativeLayout.setVisibility(View.GONE);
            nativeAdView.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen._63sdp); // Adjust as needed
            scrollView.setLayoutParams(params);

        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // sync the toggle indicator with the state of the start drawer
        actionBarDrawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(new DrawerItemListener(this));

        inAppReviewManager = ReviewManagerFactory.create(this);

        // request the in-app review flow
        Task reviewTask = inAppReviewManager.requestReviewFlow();
        // The review request is asynchronous; its result is handled by TaskCompleteListener with
        // code 0, and reviewInfo stays null until something assigns it.
        reviewTask.addOnCompleteListener(new TaskCompleteListener(this, 0));


        // show app name and version in the drawer header
        View headerLayout = navigationView.getHeaderView(0);

        TextView app_name = headerLayout.findViewById(R.id.app_name);
        TextView app_version = headerLayout.findViewById(R.id.app_version);

        app_name.setText(getString(R.string.app_name));

        // Looking up this app's own package; if the lookup fails, the version line keeps its
        // layout text and only the stack trace is printed.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            app_version.setText("Version: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PremiumUser checkPurchased = new PremiumUser(this);

        // A one-time purchase hides only the purchase entry; the premium card keeps whatever
        // visibility the layout branch gave it.
        if (checkPurchased.getPurchasedProduct().equals("one_time_pay")) {
            buyPremiumLayout.setVisibility(View.GONE);
        } else {
            // This second pass can re-show the purchase entry and card after the layout branch
            // above. It does so only for non-premium users while showPremium is on and
            // debugFlagPrimary is off.
            if (SplashActivity.showPremium && !SplashActivity.debugFlagPrimary) {
                if (!new PremiumUser(this).getPremiumUser()) {
                    buyPremiumLayout.setVisibility(View.VISIBLE);
                    premiumCard.setVisibility(View.VISIBLE);
                }
            }
        }
        // Each tile gets its own ActivityClickListener with a distinct code; keep codes unique
        // when adding a tile, since the code is the only thing that tells the listeners apart.
        buyPremiumLayout.setOnClickListener(new ActivityClickListener(this, 6));


        osUpdatesLayout.setOnClickListener(new ActivityClickListener(this, 7));
        scanAppsLayout.setOnClickListener(new ActivityClickListener(this, 8));
        scanButton.setOnClickListener(new ActivityClickListener(this, 9));
        systemAppsLayout.setOnClickListener(new ActivityClickListener(this, 10));
        installedAppsLayout.setOnClickListener(new ActivityClickListener(this, 11));
        scanHistoryLayout.setOnClickListener(new ActivityClickListener(this, 12));
        backupApkLayout.setOnClickListener(new ActivityClickListener(this, 0));
        savedApkLayout.setOnClickListener(new ActivityClickListener(this, 1));
        dataUsageLayout.setOnClickListener(new ActivityClickListener(this, 2));

        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // Enabled from creation, so this callback takes every Back press while the activity is in
        // front and the system's default finish never runs.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // An open drawer closes first; otherwise Back asks before leaving, as on the home
                // screen.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    new AlertDialog.Builder(NewHomeActivity.this)
                            .setTitle("Exit")
                            .setMessage("Do you want to exit from app")
                            .setPositiveButton("Yes", new DialogChoiceListener(NewHomeActivity.this, 3))
                            .setNegativeButton("No", new DialogChoiceListener(NewHomeActivity.this, 2))
                            .show();
                }
            }
        };

        onBackPressedDispatcher.addCallback(onBackPressedCallback);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // adView is non-null only when a banner was created, by the collapsible path or by
        // loadBannerAd, so premium and native layouts skip these calls.
        if (adView != null) {
            adView.resume();
        }

        LocaleManager localeManager = new LocaleManager(this);
        localeManager.SetLocale();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroying the banner after super.onDestroy releases the ad's resources; it is not
        // reused afterwards.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void onAdDismissed() {
        if ((fullScreenDialog != null) && fullScreenDialog.isAdded()) {
            fullScreenDialog.dismiss();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == permissionRequestCode) {
            if (resultCode != RESULT_OK) {
                finishAffinity(); // This will close the app
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1002 is handled as the notification permission request. A denial with no rationale
        // to show is treated as permanent and leads to the dialog with the settings wording. A
        // denial that can still be asked again only toasts, and so does an empty result array,
        // which a cancelled request produces.
        if (requestCode == 1002) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        showNotificationPermissionDialog(Boolean.TRUE);
                    } else {
                        Toast.makeText(this, "Permission Not granted", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "Permission Not granted", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101) {
            // Code 101 is the storage request made by checkStoragePermission. A grant continues to
            // the screen chosen by moduleName; a denial or an empty result shows the explanation
            // dialog again.
            if (grantResults.length > 0) {
                // Only the first result is checked, because the first entry of the request is
                // the permission the code needs.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enableButtons();
                    if (moduleName.equals("BackupModule")) {
                        openBackupScreen();
                    } else {
                        openSavedApkScreen();
                    }
                } else {
                    showPermissionDialog();
                }
            } else {
                showPermissionDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Activity Lifecycle
    @Override
    public final void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        // Any creation or start event clears a leftover full-screen dialog, so it never stays over
        // a freshly shown screen.
        if ((fullScreenDialog != null) && fullScreenDialog.isAdded()) {
            fullScreenDialog.dismiss();
        }
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {

        if ((fullScreenDialog != null) && fullScreenDialog.isAdded()) {
            fullScreenDialog.dismiss();
        }
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        if (activity instanceof NewHomeActivity) {
            // Check if we are not suppressing the ad
            if (!resumeSuppressed) {
                // Show the full screen dialog if an ad is ready
                if (myApplication.showAdDialog && myApplication.appOpenAd != null) {

                    fullScreenDialog = new AdSettingsHolder();
                    fullScreenDialog.show(getSupportFragmentManager(), "CustomDialogFullScreen");
                    myApplication.showAdDialog = false;
                    resumeSuppressed = false;
                } else {
                    // No ad is pending, so a dialog left from an earlier resume is removed instead
                    // of staying on screen.
                    if ((fullScreenDialog != null) && fullScreenDialog.isAdded()) {
                        fullScreenDialog.dismiss();
                    }
                }
            } else {
                // Reset the suppression flag
                resumeSuppressed = false;
            }
        }
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Checks run in order: first run shows the privacy dialog; a launch from splash goes straight
     * to the scan list once; a non-premium user with showPremium on and debugFlagPrimary off gets
     * an interstitial with HomeCallback code 0; everyone else goes straight to AppsActivity with
     * status "scan".
     */
    public static void openScanScreen(NewHomeActivity activity) {
        // Reloaded on each call because this method is static and may run before or independently
        // of onCreate's assignment.
        activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
        if (activity.firstRunPrefs.getBoolean("isFirstRun", true)) {
            activity.showPrivacyDialog();
        } else if (activity.fromSplash) {
            activity.fromSplash = false;
            Intent intent = new Intent(activity, AppsActivity.class);
            intent.putExtra("status", "scan");
            activity.startActivity(intent);
            activity.enableButtons();
        } else if (SplashActivity.showPremium && !SplashActivity.debugFlagPrimary
                && !new PremiumUser(activity).getPremiumUser()) {
            InterstitialManager interstitialManager = new InterstitialManager();
            interstitialManager.showInterstitial(activity, new HomeCallback(activity, 0));
        } else {
            Intent intent = new Intent(activity, AppsActivity.class);
            intent.putExtra("status", "scan");
            activity.startActivity(intent);
            activity.enableButtons();
        }
    }

    /**
     * Below API 33 the code needs WRITE_EXTERNAL_STORAGE before it opens either screen. From API
     * 33 it skips the check and goes straight on, re-enabling the tiles first on both paths.
     */
    public final void checkStoragePermission() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            boolean isPermissionGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (isPermissionGranted) {
                enableButtons();
                if(moduleName.equals("BackupModule")) {
                    openBackupScreen();
                } else {
                    openSavedApkScreen();
                }
            } else {
                // The answer arrives in onRequestPermissionsResult under code 101, which repeats
                // the same moduleName branch.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        } else {
            enableButtons();
            if(moduleName.equals("BackupModule")) {
                openBackupScreen();
            } else {
                openSavedApkScreen();
            }
        }

    }

    /**
     * A full-screen, non-cancelable dialog, so Back and outside taps cannot close it. Only the
     * accept and decline buttons, through DialogButtonListener codes 1 and 0, can act on it, and
     * each receives the dialog so it can close it.
     */
    public final void showPrivacyDialog() {

        Dialog dialog = new Dialog(this, R.style.NoActionBar);
        dialog.setContentView(R.layout.privacy_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog has its own window, so it needs its own bar colours and light-status flag;
        // the activity's settings do not carry over.
        dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.progress_bar_fill));
        dialog.getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        dialog.setCancelable(false);
        dialog.show();
        AppCompatButton acceptButton = dialog.findViewById(R.id.accept_buttonID);
        AppCompatButton declineButton = dialog.findViewById(R.id.decline_buttonID);
        TextView privacyPolicy = dialog.findViewById(R.id.privacytextlink);


        privacyPolicy.setOnClickListener(new ActivityClickListener(this, 3));
        declineButton.setOnClickListener(new DialogButtonListener(this, dialog, 0));

        acceptButton.setOnClickListener(new DialogButtonListener(this, dialog, 1));
    }

    // enable UI buttons
    public final void enableButtons() {
        osUpdatesLayout.setClickable(true);
        scanAppsLayout.setClickable(true);
        systemAppsLayout.setClickable(true);
        installedAppsLayout.setClickable(true);
        scanHistoryLayout.setClickable(true);
        backupApkLayout.setClickable(true);
        savedApkLayout.setClickable(true);
        dataUsageLayout.setClickable(true);
    }

    /**
     * Mirror of enableButtons over the same eight views; when adding a tile, change both methods
     * together.
     */
    public final void disableButtons() {
        osUpdatesLayout.setClickable(false);
        scanAppsLayout.setClickable(false);
        systemAppsLayout.setClickable(false);
        installedAppsLayout.setClickable(false);
        scanHistoryLayout.setClickable(false);
        backupApkLayout.setClickable(false);
        savedApkLayout.setClickable(false);
        dataUsageLayout.setClickable(false);
    }

    /**
     * Premium is checked again here, so a premium user gets no banner even if a caller reaches
     * this method. The new view replaces the adView field, which the lifecycle methods pause,
     * resume and destroy.
     */
    public final void loadBannerAd(Context context, FrameLayout adContainer, String adId) {
        // Initialize the AdView

        if (!(new PremiumUser(context).getPremiumUser())) {
            adView = new AdView(context);
            adView.setAdUnitId(adId);
            // The ad view is added to the container before the request is made. The size must be
            // set before loadAd() loads the ad.
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // Width in dp is the screen's pixel width over density, truncated; for example, 1080
            // px at density 3.0 gives 360 dp.
            float screenWidth = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (screenWidth / density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth));
            adView.loadAd(adRequest);

            // The listener is attached after loadAd; BannerAdListener code 0 tells it apart from
            // the collapsible banner's code 1.
            adView.setAdListener(new BannerAdListener(this, 0));
        }
    }

    /**
     * The request configuration is global to the ads SDK, so the test-device list set here also
     * applies to every later request in the process.
     */
    public final void loadNativeAd() {
        // register the test device in the request configuration
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList("97CEE70D79E6831455B932B8891577A3")).build());

        TaskCompleteListener nativeAdListener = new TaskCompleteListener(this, 9);
        // forNativeAd hands each loaded native ad to TaskCompleteListener code 9, which receives
        // it outside this method.
        AdLoader adLoader = new AdLoader.Builder(this, nativeAdId).forNativeAd(nativeAdListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Same gating as openScanScreen: a launch from splash opens the screen directly once, and
     * otherwise a non-premium user with showPremium on and debugFlagPrimary off sees an
     * interstitial whose ActionCallback code 1 takes over. Every direct path re-enables the tiles.
     */
    public final void openBackupScreen() {
        if (fromSplash) {
            fromSplash = false;
            Intent intent = new Intent(this, BackupApkActivity.class);
            startActivity(intent);
            enableButtons();
        } else {
            if (SplashActivity.showPremium && !SplashActivity.debugFlagPrimary) {
                if (!new PremiumUser(this).getPremiumUser()) {
                    InterstitialManager interstitialManager = new InterstitialManager();
                    interstitialManager.showInterstitial(this, new ActionCallback(this, 1));
                } else {
                    Intent intent = new Intent(this, BackupApkActivity.class);
                    startActivity(intent);
                    enableButtons();
                }

            } else {
                Intent intent = new Intent(this, BackupApkActivity.class);
                startActivity(intent);
                enableButtons();
            }
        }
    }

    /**
     * Same gating as openBackupScreen, with ContinueCallback code 1 after the interstitial. None
     * of these paths call enableButtons themselves.
     */
    public final void openSavedApkScreen() {
        if (fromSplash) {
            fromSplash = false;
            Intent intent = new Intent(this, ShowSavedApkActivity.class);
            startActivity(intent);
        } else {
            if (SplashActivity.showPremium && !SplashActivity.debugFlagPrimary) {
                if (!new PremiumUser(this).getPremiumUser()) {
                    InterstitialManager interstitialManager = new InterstitialManager();
                    interstitialManager.showInterstitial(this, new ContinueCallback(this, 1));
                } else {
                    Intent intent = new Intent(this, ShowSavedApkActivity.class);
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent(this, ShowSavedApkActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Builds a new dialog on each call and stores it in permissionDialog, replacing any earlier
     * reference. It cannot be cancelled, so only the yes and cancel listeners, codes 4 and 5, act
     * on it.
     */
    public final void showPermissionDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View yesCancelDialog = getLayoutInflater().inflate(R.layout.permissions_dialog_layout, null);
        Button yesButton = yesCancelDialog.findViewById(R.id.yes_buttonID);
        Button cancelButton = yesCancelDialog.findViewById(R.id.cancel_buttonID);
        TextView messageText = yesCancelDialog.findViewById(R.id.messageText);


        dialogBuilder.setView(yesCancelDialog);
        permissionDialog = dialogBuilder.create();
        permissionDialog.setCancelable(false);
        Objects.requireNonNull(permissionDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialog.show();

        // The message is set after show(); the views belong to the inflated layout, so the text
        // still updates on screen.
        if(moduleName.equals("BackupModule")) { // condition to check whether its called from backup of saved apk module
            messageText.setText(getString(R.string.storage_permission));
        } else {
            messageText.setText(getString(R.string.saved_apk_storage_permission));
        }


        yesButton.setOnClickListener(new ActivityClickListener(this, 4));
        cancelButton.setOnClickListener(new ActivityClickListener(this, 5));


    }

    /**
     * Both string arrays are read at indices 0 to 63, so each must hold at least 64 entries or an
     * ArrayIndexOutOfBoundsException follows; entries past index 63 are never shown.
     */
    public final void showLanguageDialog() {


        languageNames = new ArrayList();
        languageCodes = new ArrayList();

        // Application Language Switcher
        String[] languageList = getResources().getStringArray(R.array.language_list);
        String[] languageCodeList = getResources().getStringArray(R.array.language_code_list);


        for (int i = 0; i < 64; i++) {
            languageNames.add(languageList[i]);

            languageCodes.add(languageCodeList[i]);
        }

        Dialog languageDialog = new Dialog(this, R.style.Theme_MaterialComponents_DayNight_NoActionBar);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // SplashActivity.nightMode chooses the dark or the day layout; both must contain the
        // recycler and select button ids found below.
        if (SplashActivity.nightMode) {
            languageDialog.setContentView(R.layout.language_dialog);
        } else {
            languageDialog.setContentView(R.layout.language_dialog_day);
        }


        languageDialog.getWindow().getAttributes();

        // Match-parent sizing makes the dialog fill the screen regardless of the layout's own
        // dimensions.
        languageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        languageRecyclerView = languageDialog.findViewById(R.id.language_recyclerviewID);
        TextView selectButton = languageDialog.findViewById(R.id.languageselect_buttonID);

        // this creates a vertical layout Manager
        languageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This will pass the ArrayList to our Adapter
        LanguageAdapter adapter = new LanguageAdapter(this, languageNames, languageCodes);
        // Setting the Adapter with the recyclerview
        languageRecyclerView.setAdapter(adapter);
        // The dialog cannot be cancelled, so the select button, through DialogButtonListener code
        // 2 and the dialog passed to it, is the only way out.
        selectButton.setOnClickListener(new DialogButtonListener(this, languageDialog, 2));


        languageDialog.setCancelable(false);
        languageDialog.show();


    }


    /**
     * Static and non-cancelable: the user must pick connect (DialogChoiceListener code 1) or
     * cancel (code 0).
     */
    public static void showNoInternetDialog(NewHomeActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // set title
        builder.setTitle(R.string.noInternettitle)

                // set dialog message
                .setMessage(R.string.noInternet)

                .setCancelable(false)


                // set positive button with its click listener
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.connect
                        , new DialogChoiceListener(activity, 1))
                // set negative button with its click listener

                .setNegativeButton(R.string.cancel,

                        new DialogChoiceListener(activity, 0)).show();


    }

    /**
     * isPermanentlyDenied chooses the wording, "Open Setting" versus "Allow", and is passed to
     * PermissionAllowListener with code 0 so the allow button can act on it.
     */
    public final void showNotificationPermissionDialog(Boolean isPermanentlyDenied) {
        ViewGroup root = findViewById(android.R.id.content);
        // Passing the content root with attachToRoot false lets the layout params resolve without
        // adding the view to the activity.
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, root, false);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(view);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        // The dialog is not shown on a destroyed activity, which would fail because the window is
        // gone; the buttons are still wired either way.
        if (!this.isDestroyed()) {
            alertDialog.show();
        }

        LinearLayout btnAllow = view.findViewById(R.id.btnallow);
        LinearLayout btnDeny = view.findViewById(R.id.btndeny);

        TextView txtAllow = view.findViewById(R.id.textAllow);
        TextView txtDeny = view.findViewById(R.id.textDeny);
        TextView txtDialog = view.findViewById(R.id.textDialog);
        String hintText = "Kindly allow it from setting so that app can work properly";
        if (isPermanentlyDenied) {
            txtAllow.setText("Open Setting");
            txtDialog.setText("Post Notification permission is must to show app notification in the app. " + hintText);
        } else {
            txtAllow.setText("Allow");
            txtDialog.setText("Post Notification permission is required to show notifications of the app.");
        }


        btnAllow.setOnClickListener(new PermissionAllowListener(this, isPermanentlyDenied, alertDialog, 0));
        btnDeny.setOnClickListener(new DialogCloseListener(this, alertDialog, 2));

    }

}
