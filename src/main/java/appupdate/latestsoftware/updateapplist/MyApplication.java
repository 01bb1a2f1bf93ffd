/*
 * Sets up process-wide state before any activity exists: onCreate applies the night mode stored
 * under the "theme" key, then creates an AppOpenManager for this application. The other public
 * fields are plain slots that screens share. Each setter replaces the previous listener, so only
 * the last listener of each kind is held.
 */
package appupdate.latestsoftware.updateapplist;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import ads.AdDismissListener;
import ads.AdShownListener;
import ads.FlagManager;

import com.google.android.gms.ads.appopen.AppOpenAd;

import listeners.ConsentCallback;

/**
 * Application class. It applies the saved night mode before any activity starts, and holds the
 * consent and ads state that the splash screen shares with later launches in the same process.
 */
public class MyApplication extends Application {
    public ConsentCallback consentCallbackListener;
    /** True once the ads SDK reported that it is ready; see FlagManager. */
    public boolean canShowAds;
    /**
     * Built during field initialization, so FlagManager receives this application before onCreate
     * has run.
     */
    public final FlagManager flagManager = new FlagManager(this);
    /** The app-open ad AppOpenManager holds, while it holds one. */
    public AppOpenAd appOpenAd;
    /** Set when the app-open ad is about to be shown, so the screen in front can cover itself. */
    public boolean showAdDialog;
    public AdShownListener adShownListener;
    public AdDismissListener adDismissListener;
    public String themeName;
    public SharedPreferences themePrefs;


    /**
     * Sets night mode from the "theme" preference. On API 29+, empty or "default" follows the
     * system. Below that, empty means light and "default" has no branch. Unknown values leave the
     * current mode unchanged.
     */
    public void applyTheme() {

        themePrefs= getSharedPreferences("theme",  MODE_PRIVATE);
        // The file and the key are both named "theme"; a missing key yields "", which takes the
        // empty branch below.
        themeName = themePrefs.getString("theme", "");

        // Example: "dark" gives MODE_NIGHT_YES on every API level, while "" gives
        // MODE_NIGHT_FOLLOW_SYSTEM from API 29 (Q) and MODE_NIGHT_NO below it.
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

    public void setAdShownListener(AdShownListener listener) {
        // Replaces any earlier listener; passing null clears it.
        adShownListener = listener;
    }

    public void setAdDismissListener(AdDismissListener listener) {
        adDismissListener = listener;
    }

    @Override
    public void onCreate() {
        // applyTheme is also what fills themeName and themePrefs, so both stay null until this
        // method has run.
        super.onCreate();

        // Applied here so the mode is set before the first activity is created.
        applyTheme();

        // No reference to this instance is kept here.
        new AppOpenManager(this);
    }


}
