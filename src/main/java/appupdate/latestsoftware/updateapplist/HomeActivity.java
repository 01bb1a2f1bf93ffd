/*
 * Runs the home screen. Until the user accepts, each launch shows a privacy dialog that cannot be
 * cancelled. The screen then sets up an adaptive banner ad, an immediate in-app update check and
 * six image tiles. Four tiles share one pattern: when online they show a loading dialog and try
 * the shared interstitial held by the application object, then go on to a target when the ad
 * closes or when a 5000 ms retry finds no ad. Offline, they go straight to the target. onResume
 * reapplies the saved language and resumes an update already running, and onActivityResult closes
 * the app if the update flow does not return RESULT_OK.
 */
package appupdate.latestsoftware.updateapplist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;


import java.util.List;
import java.util.Locale;

public class HomeActivity extends AppCompatActivity {

    /**
     * Tile views, bound once in onCreate from activity_home. Each tile gets its own click listener
     * there.
     */
    public ImageView osUpdatesImage,scanAppsImage,systemAppsImage,installedAppsImage,settingsImage,rateImage;
    public FrameLayout adContainer;
    /**
     * Created only if the network check in onCreate passes, so it can stay null for the whole life
     * of the activity; onDestroy checks for that.
     */
    public AdView bannerAdView;
    public SharedPreferences languagePrefs;
    public SharedPreferences firstRunPrefs;
    public AlertDialog.Builder loadingDialogBuilder;
    /**
     * Reassigned on every online tile click. The ad listener and the delayed runnable read this
     * field when they run, so they dismiss whichever dialog was created most recently.
     */
    public AlertDialog loadingDialog;
    public AlertDialog exitDialog;
    public AppUpdateManager appUpdateManager;
    /**
     * The request code passed to startUpdateFlowForResult in onCreate and onResume;
     * onActivityResult compares against it to recognise the update flow's result.
     */
    public int updateRequestCode=1;

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a confirmation. Yes calls finishAffinity,
        // closing this activity and those below it in the task that share its affinity; No only
        // cancels the dialog.
        AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(this);
        exitDialogBuilder
                .setTitle("Exit")
                .setMessage("Do you want to exit from app")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, close current activity
                       finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        exitDialog = exitDialogBuilder.create();

        // show it
        exitDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The isFirstRun key defaults to true, so a fresh install, or one whose preferences were
        // cleared, shows the privacy dialog.
        firstRunPrefs = getSharedPreferences("FirstRun", MODE_PRIVATE);

        if (firstRunPrefs.getBoolean("isFirstRun", true)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.ThemeOverlay_AppCompat_Dialog);

            // Inflated with a null parent because the dialog supplies the container through
            // setView.
            View layout = ((LayoutInflater)getSystemService(this.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.privacy_layout, null);
            TextView accept_button = (TextView)layout.findViewById(R.id.accept_buttonID);
            TextView decline_button = (TextView)layout.findViewById(R.id.decline_buttonID);
            TextView privacytextlink = (TextView)layout.findViewById(R.id.privacytextlink);

            dialog.setView(layout);

            // create alert dialog
            AlertDialog alertDialog = dialog.create();

            // A transparent window background leaves only the inflated layout's own drawing
            // visible instead of the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside taps cannot close it, so the dialog ends only through
            // accept, decline or closing the app.
            alertDialog.setCancelable(false);

            privacytextlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens PrivacyActivity on top while the privacy dialog stays in place behind
                    // it.
                    Intent i = new Intent(HomeActivity.this, PrivacyActivity.class);
                    startActivity(i);
                }
            });

            decline_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining writes no flag, so the privacy dialog appears again on the next
                    // launch.
                    finishAffinity();
                }
            });

            accept_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing false stops the dialog in every later onCreate. apply writes in the
                    // background, so the in-memory value changes at once even before the disk
                    // write finishes.
                    firstRunPrefs.edit().putBoolean("isFirstRun", false).apply();
                    alertDialog.dismiss();
                }
            });

            // show it
            alertDialog.show();
        }

        // The application context is cast to InterstitialAdLoader, so the manifest's application
        // class must be that type or this line throws ClassCastException. The instance is used to
        // request loads, while the ad itself is read through the static interstitialAd field.
        InterstitialAdLoader interstitialAdLoader = (InterstitialAdLoader) getApplicationContext();

        osUpdatesImage=(ImageView)findViewById(R.id.osupdates_imageviewID);
        scanAppsImage =(ImageView)findViewById(R.id.scanapps_imageviewID);
        systemAppsImage =(ImageView)findViewById(R.id.systemapps_imageviewID);
        installedAppsImage=(ImageView)findViewById(R.id.installedapps_imageviewID);
        settingsImage=(ImageView)findViewById(R.id.settings_imageviewID);
        rateImage=(ImageView)findViewById(R.id.rate_imageviewID);
        adContainer = findViewById(R.id.homeadcontainerID);

        // The banner is requested only if a network is present at creation. Offline, the container
        // stays empty and no retry happens later in this activity's life.
        if (isNetworkAvailable()){

                bannerAdView = new AdView(this);
                bannerAdView.setAdUnitId(getString(R.string.banner_ad_id));
                adContainer.addView(bannerAdView);

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();

            // The size must be set before loadAd. getAdSize turns the screen width into
            // density-independent units for an anchored adaptive banner.
            bannerAdView.setAdSize(getAdSize());
            bannerAdView.loadAd(adRequest);
        }


        // Kept in a field because onResume queries it again. onResume always runs after onCreate,
        // so the field is set by then.
        appUpdateManager = AppUpdateManagerFactory.create(this);
// Returns a task that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

// Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    // Both conditions must hold: an update must be available and the immediate
                    // type must be allowed. Otherwise the check does nothing and the home screen
                    // stays usable.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                            // Any exception from starting the flow is printed and swallowed, so
                            // the app keeps running without the update.
                            try {
                                // Request the update.
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, HomeActivity.this, updateRequestCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        osUpdatesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Online path: show the loading dialog, then either show the interstitial at once or
            // request one and check again after 5000 ms.
            if (isNetworkAvailable()==true){
                loadingDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
                View layout = getLayoutInflater().inflate(R.layout.loading_layout, null);
                TextView text = (TextView) layout.findViewById(R.id.loading_textviewID);
                // The loading text is fixed here in code rather than read from string resources.
                text.setText("AD is loading");
                loadingDialogBuilder.setView(layout);

                // create alert dialog
                loadingDialog = loadingDialogBuilder.create();

                // The dialog cannot be cancelled, so it closes only through the dismiss calls
                // below: A, onAdClosed, the direct show branch and the delayed runnable.
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();

                // interstitialAd is static and shared, so this call replaces the listener set by
                // any earlier tile click. When the ad closes, the action of the tile clicked last
                // runs.
                InterstitialAdLoader.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void A() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onAdClosed() {
                        // Requests the next ad before leaving, so a later tile click may find one
                        // already loaded, then opens the system update screen.
                        interstitialAdLoader.loadAdIfOnline();
                        loadingDialog.dismiss();
                        openSystemSettings(HomeActivity.this,"android.settings.SYSTEM_UPDATE_SETTINGS");
                    }
                });

                // If the check passes, show() is called at once. Otherwise a load is requested and
                // the same check repeats after 5000 ms.
                if (InterstitialAdLoader.interstitialAd != null && InterstitialAdLoader.interstitialAd.isLoaded()) {

                    // The ad covers the screen, so the loading dialog is dismissed right away.
                    // Navigation waits for onAdClosed in the listener above.
                    InterstitialAdLoader.interstitialAd.show();
                    loadingDialog.dismiss();
                } else {
                    // Asks the application object for a load; the result is only checked once,
                    // when the runnable fires.
                    interstitialAdLoader.loadAdIfOnline();
                    // The no-argument Handler binds to the looper of the current thread, which is
                    // the main thread because onClick runs there. The runnable therefore runs on
                    // the UI thread.
                    Handler handler = new Handler();
                    Runnable delayrunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The activity may be destroyed during the 5000 ms wait. In that case
                            // the runnable returns early, touching neither dialog nor navigation.
                            if (isDestroyed()) {
                                return;
                            }
                            if (InterstitialAdLoader.interstitialAd != null && InterstitialAdLoader.interstitialAd.isLoaded()) {

                                InterstitialAdLoader.interstitialAd.show();
                                loadingDialog.dismiss();
                            } else {
                                // Fallback when no ad is ready: the user goes to the target
                                // without seeing an ad.
                                loadingDialog.dismiss();
                                openSystemSettings(HomeActivity.this,"android.settings.SYSTEM_UPDATE_SETTINGS");
                            }
                        }
                    };

                    // Single check, no polling. If a click at t=0 finds no ad and one finishes
                    // loading at t=3000, it is shown at t=5000. If the ad finishes at t=6000, the
                    // user is already sent on at t=5000.
                    handler.postDelayed(delayrunnable, 5000L);
                }
            }else {
                // Offline, no ad is tried and the system update screen opens directly.
                openSystemSettings(HomeActivity.this,"android.settings.SYSTEM_UPDATE_SETTINGS");
            }
            }
        });

        // Same ad-then-navigate flow as the OS updates tile, but the target is AppsActivity with
        // status "scan".
        scanAppsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()==true){
                    loadingDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
                    View layout = getLayoutInflater().inflate(R.layout.loading_layout, null);
                    TextView text = (TextView) layout.findViewById(R.id.loading_textviewID);
                    text.setText("AD is loading");
                    loadingDialogBuilder.setView(layout);

                    // create alert dialog
                    loadingDialog = loadingDialogBuilder.create();

                    loadingDialog.setCancelable(false);
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    loadingDialog.show();

                    InterstitialAdLoader.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void A() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onAdClosed() {
                            interstitialAdLoader.loadAdIfOnline();
                            loadingDialog.dismiss();
                            Intent i = new Intent(HomeActivity.this, AppsActivity.class);
                            // The status extra is the only thing that differs between the three
                            // tiles that open AppsActivity: "scan", "system" or "installed".
                            i.putExtra("status", "scan");
                            startActivity(i);
                        }
                    });

                    if (InterstitialAdLoader.interstitialAd != null && InterstitialAdLoader.interstitialAd.isLoaded()) {

                        InterstitialAdLoader.interstitialAd.show();
                        loadingDialog.dismiss();
                    } else {
                        interstitialAdLoader.loadAdIfOnline();
                        Handler handler = new Handler();
                        Runnable delayrunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) {
                                    return;
                                }
                                if (InterstitialAdLoader.interstitialAd != null && InterstitialAdLoader.interstitialAd.isLoaded()) {

                                    InterstitialAdLoader.interstitialAd.show();
                                    loadingDialog.dismiss();
                                } else {
                                    loadingDialog.dismiss();
                                    Intent i = new Intent(HomeActivity.this, AppsActivity.class);
                                    i.putExtra("status", "scan");
                                    startActivity(i);
                                }
                            }
                        };

                        handler.postDelayed(delayrunnable, 5000L);
                    }
                }else {
                    Intent i = new Intent(HomeActivity.this, AppsActivity.class);
                    i.putExtra("status", "scan");
                    startActivity(i);
                }
            }
        });

        // Same flow as the scan tile, with status "system" in all three navigation paths.
        systemAppsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()==true){
                    loadingDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
                    View layout = getLayoutInflater().inflate(R.layout.loading_layout, null);
                    TextView text = (TextView) layout.findViewById(R.id.loading_textviewID);
                    text.setText("AD is loading");
                    loadingDialogBuilder.setView(layout);

                    // create alert dialog
                    loadingDialog = loadingDialogBuilder.create();

                    loadingDialog.setCancelable(false);
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    loadingDialog.show();

                    InterstitialAdLoader.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void A() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onAdClosed() {
                            interstitialAdLoader.loadAdIfOnline();
                            loadingDialog.dismiss();
                            Intent i = new Intent(HomeActivity.this, AppsActivity.class);
                            i.putExtra("status", "system");
                            startActivity(i);

                        }
                    });

                    if (InterstitialAdLoader.interstitialAd != null && InterstitialAdLoader.interstitialAd.isLoaded()) {

                        InterstitialAdLoader.interstitialAd.show();
                        loadingDialog.dismiss();
                    } else {
                        interstitialAdLoader.loadAdIfOnline();
                        Handler handler = new Handler();
                        Runnable delayrunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) {
                                    return;
                                }
                                if (InterstitialAdLoader.interstitialAd != null && InterstitialAdLoader.interstitialAd.isLoaded()) {

                                    InterstitialAdLoader.interstitialAd.show();
                                    loadingDialog.dismiss();
                                } else {
                                    loadingDialog.dismiss();
                                    Intent i = new Intent(HomeActivity.this, AppsActivity.class);
                                    i.putExtra("status", "system");
                                    startActivity(i);
                                }
                            }
                        };

                        handler.postDelayed(delayrunnable, 5000L);
                    }
                }else {
                    Intent i = new Intent(HomeActivity.this, AppsActivity.class);
                    i.putExtra("status", "system");
                    startActivity(i);
                }

            }
        });

        // Same flow as the scan tile, with status "installed" in all three navigation paths.
        installedAppsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()==true){
                    loadingDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
                    View layout = getLayoutInflater().inflate(R.layout.loading_layout, null);
                    TextView text = (TextView) layout.findViewById(R.id.loading_textviewID);
                    text.setText("AD is loading");
                    loadingDialogBuilder.setView(layout);

                    // create alert dialog
                    loadingDialog = loadingDialogBuilder.create();

                    loadingDialog.setCancelable(false);
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    loadingDialog.show();

                    InterstitialAdLoader.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void A() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onAdClosed() {
                            interstitialAdLoader.loadAdIfOnline();
                            loadingDialog.dismiss();
                            Intent i = new Intent(HomeActivity.this, AppsActivity.class);
                            i.putExtra("status", "installed");
                            startActivity(i);
                        }
                    });

                    if (InterstitialAdLoader.interstitialAd != null && InterstitialAdLoader.interstitialAd.isLoaded()) {

                        InterstitialAdLoader.interstitialAd.show();
                        loadingDialog.dismiss();
                    } else {
                        interstitialAdLoader.loadAdIfOnline();
                        Handler handler = new Handler();
                        Runnable delayrunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) {
                                    return;
                                }
                                if (InterstitialAdLoader.interstitialAd != null && InterstitialAdLoader.interstitialAd.isLoaded()) {
                                    InterstitialAdLoader.interstitialAd.show();
                                    loadingDialog.dismiss();
                                } else {
                                    loadingDialog.dismiss();
                                    Intent i = new Intent(HomeActivity.this, AppsActivity.class);
                                    i.putExtra("status", "installed");
                                    startActivity(i);
                                }
                            }
                        };

                        handler.postDelayed(delayrunnable, 5000L);
                    }

                }else {
                    Intent i = new Intent(HomeActivity.this, AppsActivity.class);
                    i.putExtra("status", "installed");
                    startActivity(i);
                }

            }
        });

        settingsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings tile skips the ad flow and the network check entirely.
                Intent i = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });

        rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app's page for this package. If no app
                    // handles it, startActivity throws ActivityNotFoundException and the catch
                    // below falls back to the web page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())); //Play Store intent
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())); //Play Store web link intent
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume, so a language chosen in another screen applies when the user
        // returns here.
        languagePrefs= getSharedPreferences("language",  MODE_PRIVATE);
        String appLanguage = languagePrefs.getString("language", "");

        //checking if there have been previous selection it is set to blank and automatically kept to english
        if (appLanguage.isEmpty()) {
            // An empty stored value, including a missing key, which returns the "" default,
            // becomes English.
            appLanguage = "en";

        }

        //changing app language according to saved language
        Locale newLocale = new Locale(appLanguage);
        // setDefault is static, so this changes the process-wide default Locale and not just this
        // object.
        newLocale.setDefault(newLocale);
        // create a configuration object
        Configuration config = new Configuration();
        config.setLocale(newLocale);
        // update the configuration to create a new locale for the application
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // save the selected language in preferences
        SharedPreferences.Editor editor = getSharedPreferences("language", MODE_PRIVATE).edit();
        // Writes the value back, so a first resume stores "en" where nothing was saved before.
        editor.putString("language", appLanguage);
        editor.apply();



        // Runs on each resume. DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS means an immediate update
        // started earlier is still running, for example after the user left the app during it.
        // Restarting the flow brings it back in front.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            // If an in-app update is already running, resume the update.
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        AppUpdateType.IMMEDIATE,
                                        HomeActivity.this,
                                        updateRequestCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void openSystemSettings(Context context, String action) {
        // Builds an implicit intent from the action string alone, with no data Uri.
        Intent intent = new Intent(action, null);
        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A null or empty list means no activity handles the action, so the general settings
        // screen is used instead. For example, a device without a system-update screen gets the
        // main Settings page.
        if (!(list != null && list.size() > 0)) {
            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        }

        // NEW_TASK lets startActivity work when the passed Context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the update flow's code is handled. Any other result code, such as the user
        // cancelling the immediate update, closes the app with finishAffinity, so it cannot be
        // used without updating.
        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) {
                finishAffinity();
            }
        }
    }

    /**
     * Converts the display width from pixels to density-independent units. For example, 1080 px at
     * density 2.625 gives 411.43, and the cast truncates it to 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The int cast truncates rather than rounds, so the banner width never exceeds the screen
        // width.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //destroy ad views
    @Override
    public void onDestroy() {
        // Only a banner created in onCreate is destroyed; when the device was offline the field is
        // null and nothing is done.
        super.onDestroy();

        if(bannerAdView != null){
            bannerAdView.destroy();
        }
    }

    /**
     * Returns true only for an active network on cellular, Wi-Fi or Ethernet transport on API 23
     * and up, or for a connected active NetworkInfo on older versions. Every other case falls
     * through to false, including a null ConnectivityManager, null capabilities or other
     * transports.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(
                        connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                // On older versions any exception while reading network info is printed and the
                // method returns false.
                try {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
