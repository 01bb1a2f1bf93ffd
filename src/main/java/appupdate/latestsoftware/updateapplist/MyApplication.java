package appupdate.latestsoftware.updateapplist;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Application class. It builds the single static interstitial shared by all screens and applies
 * the saved night mode before any activity starts. HomeActivity casts the application context to
 * this type.
 */
public class InterstitialAdLoader extends Application {
    /**
     * Assigned in onCreate before any activity exists. Screens replace its listener before each
     * use.
     */
    public static InterstitialAd interstitialAd;
    public String themeName;
    public SharedPreferences themePrefs;

    public void loadAdIfOnline() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = false;
        if (connectivityManager != null) {
            // The capabilities branch here starts at API 24, not 23 as in
            // HomeActivity.isNetworkAvailable. On API 23 this method takes the NetworkInfo path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(
                        connectivityManager.getActiveNetwork());

                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        isConnected = true;
                    }
                }
            } else {
                try {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        isConnected = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if(isConnected) {
            // A new request is made unless both b() and a() return true. Offline calls make no
            // request.
            if (!interstitialAd.b() || !interstitialAd.a()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }


    /**
     * Sets night mode from the "theme" preference. On API 29+, empty or "default" follows the
     * system. Below that, empty means light and "default" has no branch. Unknown values leave the
     * current mode unchanged.
     */
    public void applyTheme() {

        themePrefs= getSharedPreferences("theme",  MODE_PRIVATE);
        themeName = themePrefs.getString("theme", "");

        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if(themeName.isEmpty()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else if(themeName.equals("dark")){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if(themeName.equals("light")){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }else if (themeName.equals("default")){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }

        } else {
            if(themeName.isEmpty()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else if(themeName.equals("dark")){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if(themeName.equals("light")){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }


    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created and given its unit id before loadAdIfOnline runs at the end of onCreate.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        // Applied here so the mode is set before the first activity is created.
        applyTheme();

        MobileAds.initialize(this,
                // Initialization Complete listener
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        // No reference to this instance is kept here.
        new AppOpenManager(this);

        loadAdIfOnline();
    }


}
