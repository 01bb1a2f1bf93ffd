/*
 * Main menu screen. onCreate styles the window, schedules the next update reminder when the app
 * was opened from a notification, asks for notification permission, shows a banner ad unless the
 * user is premium, checks Play for an immediate in-app update and gives each menu tile a
 * HomeMenuClickListener with its own code. For the backup and saved-APK features, actionType
 * selects the target: checkStoragePermission either opens it or requests WRITE_EXTERNAL_STORAGE,
 * and onRequestPermissionsResult then continues the same path or shows an explanation dialog.
 * openedFromSplash lets the first such open skip the interstitial. Back shows an exit dialog, and
 * refusing the immediate update closes the whole task.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialManager;
import app.callbacks.DismissClickListener;
import app.callbacks.HomeActionCallback;
import app.callbacks.HomeAdListener;
import app.callbacks.HomeDialogClickListener;
import app.callbacks.HomeMenuClickListener;
import app.callbacks.InstalledAppsCallback;
import app.callbacks.LanguageDialogClickListener;
import app.callbacks.PermissionClickListener;
import app.callbacks.SystemAppsCallback;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.BillingUtilsIAP;
import appupdate.latestsoftware.updateapplist.utils.Functionality_Custom_Dialog;
import appupdate.latestsoftware.updateapplist.utils.LocaleManager;
import appupdate.latestsoftware.updateapplist.utils.NotificationUtils;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;
import appupdate.latestsoftware.updateapplist.utils.SharedPrefHelperClass;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.Objects;

public class HomeActivity extends AppCompatActivity {
    public FrameLayout homeAdContainer;
    public AdView homeAdView = null;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout buyPremiumLayout,osUpdatesLayout, scanAppsLayout, systemAppsLayout, installedAppsLayout, settingsLayout, showScanHistoryLayout, backupApkLayout, showSavedApkLayout,dataUsageLayout;
    public SharedPrefHelperClass prefHelper;
    public SharedPreferences firstRunPrefs;
    public AlertDialog storagePermissionDialog;
    public AlertDialog.Builder dialogBuilder;

    public ArrayList languageNames;
    public ArrayList languageCodes;
    public final int activityRequestCode = 1;
    /** Play in-app update manager; a test may set it before onCreate, which otherwise makes the real one. */
    public AppUpdateManager appUpdateManager;
    public String actionType;
    /**
     * Set from the "fromSplash" extra and cleared by the first module open, so only one open per
     * launch skips the interstitial.
     */
    public boolean openedFromSplash=false;
    public RecyclerView recyclerView;

    public AlertDialog exitDialog;

    public HomeActivity() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // White bars combined with the light status bar flag make the system draw dark status
        // icons so they stay visible.
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getIntent().getBooleanExtra("fromSettings",false);
        new BillingUtilsIAP(HomeActivity.this);
        openedFromSplash=getIntent().getBooleanExtra("fromSplash",false);
        prefHelper=new SharedPrefHelperClass(this);
        // The flag is read and then cleared right away, so the reminder is only rescheduled once
        // for each notification tap.
        boolean isNotificationClick= prefHelper.getFromNotificationStateFromShared();
        prefHelper.saveFromNotificationStateInShared(false);
        if(isNotificationClick && prefHelper.getSwitchStateFromShared()) {
            NotificationUtils notificationUtils=new NotificationUtils(this);
            int  radioButtonId=prefHelper.getSelectedRadioFromShared();
            long triggerTime;
            // Radio id 1 gives one day (86,400,000 ms), 2 gives one week (604,800,000 ms, which
            // still fits in an int), and any other id gives 30 days. The 30-day product,
            // 2,592,000,000, is larger than Integer.MAX_VALUE (2,147,483,647), so the leading 30L
            // makes it long arithmetic.
            if (radioButtonId == 1) {
                triggerTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000);  // One day in milliseconds
            } else if (radioButtonId == 2) {
                triggerTime = System.currentTimeMillis() + (7 * 24 * 60 * 60 * 1000);  // One week in milliseconds
            } else {
                triggerTime = System.currentTimeMillis() + (30L * 24 * 60 * 60 * 1000);  // One month in milliseconds
            }
            notificationUtils.setReminder(triggerTime, "Update Reminder", "Keep your apps updated", 3);
        }
        new Functionality_Custom_Dialog(this);
        getSharedPreferences("OS",Context.MODE_PRIVATE);
        getSharedPreferences("OS",Context.MODE_PRIVATE).edit();
        firstRunPrefs = getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
        firstRunPrefs.getBoolean("isFirstRun", true);
        // Before API 33, hasNotificationPermission always returns true, so this dialog only
        // appears on API 33 and above.
        if (!hasNotificationPermission()) {
            showNotificationPermissionDialog(false);
        }
        //Initialization of Text & images
        buyPremiumLayout=findViewById(R.id.buyPremium);
        osUpdatesLayout = findViewById(R.id.osupdates_imageviewID);
        scanAppsLayout = findViewById(R.id.scanapps_imageviewID);
        systemAppsLayout = findViewById(R.id.systemapps_imageviewID);
        installedAppsLayout = findViewById(R.id.installedapps_imageviewID);
        settingsLayout = findViewById(R.id.settings_imageviewID);
        showScanHistoryLayout = findViewById(R.id.showScanHistory_imageviewID);
        backupApkLayout = findViewById(R.id.backupApk_imageviewID);
        showSavedApkLayout = findViewById(R.id.showSavedApk_imageviewID);
        dataUsageLayout=findViewById(R.id.dataUsage_imageviewID);
        homeAdContainer = findViewById(R.id.homeadcontainerID);
        shimmerLayout=findViewById(R.id.shimmer_app_data);
        //End Initialization of Text & images
        shimmerLayout.startShimmer();
        // The buy tile is hidden only when the purchased product is exactly "one_time_pay"; ads
        // are controlled separately by getPremiumUser below, so a premium user with any other
        // product still sees this tile.
        if(new PremiumUser(this).getPurchasedProduct().equals("one_time_pay")){
            buyPremiumLayout.setVisibility(View.GONE);
        }else {
            buyPremiumLayout.setVisibility(View.VISIBLE);
        }
        if (new PremiumUser(HomeActivity.this).getPremiumUser()) {
            // User has premium, hide the ads
            shimmerLayout.setVisibility(View.GONE); // Hide shimmer layout
            homeAdContainer.setVisibility(View.GONE);     // Hide ad container
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Kept in homeAdView so that onResume, onPause and onDestroy can reach the same
                // instance.
                AdView adView = homeAdView = new AdView(this);
                adView.setAdUnitId(getResources().getString(R.string.HomeActivity_banner_ad_id));
                Rect bounds =
                        getWindowManager().getCurrentWindowMetrics().getBounds();
                View shimmerView = findViewById(R.id.shimmer_app_data);
                // The shimmer view has not been laid out yet in onCreate, so a width of 0 falls
                // back to the window bounds; for example, 1080 px at density 2.75 becomes 392 dp.
                int adWidthPixels = shimmerView != null ? shimmerView.getWidth() : 0;
                if (adWidthPixels == 0) {
                    adWidthPixels = bounds.width();
                }
                float density = getResources().getDisplayMetrics().density;
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adView.setAdSize(adSize);
                Bundle extras = new Bundle();
                extras.putString("collapsible", "top");

                AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
                AdRequest adRequest = builder.build();


                // On this path the ad goes inside the shimmer layout, while loadBannerAd adds it
                // to homeAdContainer.
                shimmerLayout.addView(adView);
                adView.loadAd(adRequest);
                adView.loadAd(adRequest);
                adView.setAdListener(new HomeAdListener(HomeActivity.this,1));
            } else {
                loadBannerAd(this, homeAdContainer, getResources().getString(R.string.HomeActivity_banner_ad_id));
            }
        }

        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
        }
        // Returns a task that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // The flow starts only if an update is available and the IMMEDIATE type is
                // allowed. Its result arrives in onActivityResult under activityRequestCode 1, and
                // an exception from starting it is printed while the screen keeps working.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // Request the update.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, HomeActivity.this, activityRequestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //When Click on any Components
        buyPremiumLayout.setOnClickListener(new HomeMenuClickListener(HomeActivity.this, 7));
        // The tile codes here share one numbering with the other uses of HomeMenuClickListener on
        // this screen: 4 is the privacy link, and 5 and 6 are the storage dialog buttons.
        osUpdatesLayout.setOnClickListener(new HomeMenuClickListener(HomeActivity.this, 8));
        scanAppsLayout.setOnClickListener(new HomeMenuClickListener(HomeActivity.this, 9));
        systemAppsLayout.setOnClickListener(new HomeMenuClickListener(HomeActivity.this, 10));
        installedAppsLayout.setOnClickListener(new HomeMenuClickListener(HomeActivity.this, 11));
        showScanHistoryLayout.setOnClickListener(new HomeMenuClickListener(HomeActivity.this, 12));
        backupApkLayout.setOnClickListener(new HomeMenuClickListener(HomeActivity.this, 0));
        showSavedApkLayout.setOnClickListener(new HomeMenuClickListener(HomeActivity.this, 1));
        dataUsageLayout.setOnClickListener(new HomeMenuClickListener(HomeActivity.this, 2));
        settingsLayout.setOnClickListener(new HomeMenuClickListener(HomeActivity.this, 3));

        // The callback is enabled from the start and bound to this activity's lifecycle; it
        // replaces the default back handling, so back opens the exit dialog and does not finish
        // the activity directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitDialog();
            }
        });

    }
    /**
     * POST_NOTIFICATIONS is only a runtime permission from API 33 on, so older versions count as
     * granted.
     */
    public final boolean hasNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * openSetting is false on first launch and true from onRequestPermissionsResult after a denial
     * the system will no longer prompt for. It changes the text, and PermissionClickListener
     * receives it to decide what Allow does.
     */
    public final void showNotificationPermissionDialog(Boolean openSetting) {
        // Inflate the custom dialog layout
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.permission_dialog, viewGroup, false);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(HomeActivity.this);

        builder.setView(dialogView);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // Showing a dialog on a destroyed activity throws, so the dialog is built but only shown
        // while the activity is alive; the listeners below are still attached either way.
        if(!isDestroyed())
            dialog.show();

        LinearLayout allow=dialogView.findViewById(R.id.btnallow);
        LinearLayout deny=dialogView.findViewById(R.id.btndeny);
        TextView textAllow=dialogView.findViewById(R.id.textAllow);
        TextView textDeny=dialogView.findViewById(R.id.textDeny);
        TextView textDialog=dialogView.findViewById(R.id.textDialog);
        if (openSetting){
            textAllow.setText("Open Setting");
            textDialog.setText("Post Notification permission is must to show app notification in the app. Kindly allow it from setting so that app can work properly");
        }
        else {
            textAllow.setText("Allow");
            textDialog.setText("Post Notification permission is required to show notifications of the app.");
        }
        allow.setOnClickListener(new PermissionClickListener(this,openSetting,dialog,0));
        deny.setOnClickListener(new DismissClickListener(this,dialog,0));

    }


    @Override
    public final void attachBaseContext(Context newBase) {
        // The locale is applied after super so that the base context is already attached when
        // LocaleManager runs; onResume applies it again.
        super.attachBaseContext(newBase);
        // Use LocaleManager to set the language
        LocaleManager localeManager = new LocaleManager(this);
        localeManager.SetLocale();
    }
    /**
     * Back asks before leaving: "Yes" (HomeDialogClickListener 3) closes the app, "No" (2) stays.
     */
    public final void showExitDialog() {
        exitDialog = new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Do you want to exit from app")
                .setPositiveButton("Yes", new HomeDialogClickListener(this, 3))
                .setNegativeButton("No", new HomeDialogClickListener(this, 2))
                .create();
        exitDialog.show();
    }

    /**
     * Static and given the activity explicitly, so callers without a HomeActivity reference at
     * hand can show it; Connect maps to HomeDialogClickListener 1 and Cancel to 0.
     */
    public static void showNoInternetDialog(HomeActivity homeActivity) {
        // Create and show a dialog informing the user about the lack of internet
        new AlertDialog.Builder(homeActivity)
                .setTitle(R.string.noInternettitle)
                .setMessage(R.string.noInternet)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.connect, new HomeDialogClickListener(homeActivity,1))
                .setNegativeButton(R.string.cancel, new HomeDialogClickListener(homeActivity,0))
                .show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for the immediate update request closes every activity
        // in the task, so the app does not continue on the old version.
        if (requestCode == this.activityRequestCode && resultCode != RESULT_OK) {
            finishAffinity();
        }
    }


    /**
     * Goes straight to ShowSavedApkActivity with no interstitial only when coming from the splash;
     * otherwise InterstitialManager shows an ad first and InstalledAppsCallback 1 continues.
     */
    public final void openSavedApkModule() {
        if (openedFromSplash){
            openedFromSplash=false;
            startActivity(new Intent(HomeActivity.this, ShowSavedApkActivity.class));
        }
        else {
            new InterstitialManager().showInterstitial(this,new InstalledAppsCallback(HomeActivity.this,1));
        }
    }

    /**
     * Same pattern as openSavedApkModule, but for BackupApkActivity; the ad path continues through
     * HomeActionCallback 1.
     */
    public final void openBackupModule() {
        if (openedFromSplash){
            openedFromSplash=false;
            startActivity(new Intent(HomeActivity.this, BackupApkActivity.class));
            enableButtons();
        }
        else {
            new InterstitialManager().showInterstitial(this,new HomeActionCallback(HomeActivity.this,1));
        }
    }
    /**
     * buyPremiumLayout is not in this set, so it stays clickable while the other tiles are locked.
     */
    public final void disableButtons() {
        osUpdatesLayout.setClickable(false);
        scanAppsLayout.setClickable(false);
        systemAppsLayout.setClickable(false);
        installedAppsLayout.setClickable(false);
        settingsLayout.setClickable(false);
        showScanHistoryLayout.setClickable(false);
        backupApkLayout.setClickable(false);
        showSavedApkLayout.setClickable(false);
        dataUsageLayout.setClickable(false);
    }
    public final void enableButtons() {
        osUpdatesLayout.setClickable(true);
        scanAppsLayout.setClickable(true);
        systemAppsLayout.setClickable(true);
        installedAppsLayout.setClickable(true);
        settingsLayout.setClickable(true);
        showScanHistoryLayout.setClickable(true);
        backupApkLayout.setClickable(true);
        showSavedApkLayout.setClickable(true);
        dataUsageLayout.setClickable(true);
    }
    /**
     * actionType must be set before this call, because it is dereferenced on every branch;
     * "BackupModule" opens the backup feature and any other value opens saved APKs. From API 33 no
     * storage permission is checked, and below that a missing grant becomes a request whose answer
     * arrives under code 101.
     */
    public final void checkStoragePermission(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            boolean hasPermission = ContextCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                enableButtons();
                if (actionType.equals("BackupModule")) {
                    openBackupModule();
                } else {
                    openSavedApkModule();
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
            }
        } else {
            enableButtons();
            if (actionType.equals("BackupModule")) {
                openBackupModule();
            } else {
                openSavedApkModule();
            }
        }
    }
    /**
     * The message depends on actionType, so it has to be set here as well; Yes maps to
     * HomeMenuClickListener 5 and Cancel to 6, and the dialog cannot be dismissed with back.
     */
    public final void showStoragePermissionDialog(){
        dialogBuilder= new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.permissions_dialog_layout, null);
        Button yesButton = dialogView.findViewById(R.id.yes_buttonID);
        Button cancelButton = dialogView.findViewById(R.id.cancel_buttonID);
        TextView textView=dialogView.findViewById(R.id.messageText);
        dialogBuilder.setView(dialogView);
        storagePermissionDialog = dialogBuilder.create();
        storagePermissionDialog.setCancelable(false);
        Objects.requireNonNull(storagePermissionDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        storagePermissionDialog.show();
        if(actionType.equals("BackupModule"))
            textView.setText(getString(R.string.storage_permission));
        else
            textView.setText(getString(R.string.saved_apk_storage_permission));

        yesButton.setOnClickListener(new HomeMenuClickListener(this,5));
        cancelButton.setOnClickListener(new HomeMenuClickListener(this,6));

    }

    /**
     * Ad path for versions below API 30: the width comes from the default Display metrics, for
     * example 720 px at density 2.0 becomes 360 dp. No collapsible extra is added, and the
     * listener gets code 0.
     */
    public void loadBannerAd(Context context, FrameLayout adContainer, String adUnitId) {
        if (!new PremiumUser(context).getPremiumUser()) {

            homeAdView = new AdView(context);
            homeAdView.setAdUnitId(adUnitId);
            adContainer.addView(homeAdView);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
            homeAdView.setAdSize(adSize);
            homeAdView.loadAd(adRequest);
            homeAdView.setAdListener(new HomeAdListener(this,0));


        }
    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1002 is the notification permission request. A denial for which
        // shouldShowRequestPermissionRationale is false means the system will not ask again, so
        // the dialog is reopened in settings mode; any other denial only shows a toast.
        if (requestCode == 1002) {
            // An empty grantResults array means the request was interrupted before the user
            // answered, and it is reported as not granted.
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!this.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        showNotificationPermissionDialog(true);
                    } else {
                        Toast.makeText(this, "Permission Not granted", Toast.LENGTH_SHORT).show();

                    }
                }
            } else {
                Toast.makeText(this, "Permission Not granted", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0) {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    enableButtons();
                    if (actionType.equals("BackupModule")) {
                        openBackupModule();
                    } else {
                        openSavedApkModule();
                    }
                }else{
                    showStoragePermissionDialog();
                }

            } else {
                showStoragePermissionDialog();
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Registered in a field initializer, which runs before the activity is started, as
     * registerForActivityResult requires; results from launches go to SystemAppsCallback.
     */
    public final ActivityResultLauncher notificationLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new SystemAppsCallback(HomeActivity.this));
    /**
     * Full-screen dialog that cannot be cancelled, so the user must choose Accept
     * (LanguageDialogClickListener 2) or Decline (1); the link text uses HomeMenuClickListener 4.
     */
    public final void showPrivacyDialog() {
        Dialog dialog = new Dialog(HomeActivity.this, R.style.NoActionBar);
        dialog.setContentView(R.layout.privacy_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.progress_bar_fill));
        dialog.getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        dialog.setCancelable(false);
        dialog.show();
        AppCompatButton accept = dialog.findViewById(R.id.accept_buttonID);
        AppCompatButton decline = dialog.findViewById(R.id.decline_buttonID);
        TextView textView = dialog.findViewById(R.id.privacytextlink);
        textView.setOnClickListener(new HomeMenuClickListener(HomeActivity.this,4));
        decline.setOnClickListener(new LanguageDialogClickListener(HomeActivity.this, dialog,1));
        accept.setOnClickListener(new LanguageDialogClickListener(HomeActivity.this, dialog,2));
    }
    @Override
    public final void onResume() {
        super.onResume();
        // homeAdView stays null for premium users, hence the null checks here and in onPause and
        // onDestroy.
        if (homeAdView != null) {
            homeAdView.resume();
        }
        // The locale is applied again on every resume, not only when the base context is attached.
        LocaleManager localeManager = new LocaleManager(this);
        localeManager.SetLocale();
        // appUpdateManager was assigned in onCreate, so it is non-null here; an immediate update
        // that was interrupted, for example by leaving the app, is picked up again with the same
        // request code.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, HomeActivity.this, activityRequestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public final void onPause() {
        super.onPause();
        if (homeAdView != null) {
            homeAdView.pause();
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroying the AdView releases the ad's resources when the screen closes; it stays null
        // for premium users.
        if (homeAdView != null) {
            homeAdView.destroy();
        }
    }

}
