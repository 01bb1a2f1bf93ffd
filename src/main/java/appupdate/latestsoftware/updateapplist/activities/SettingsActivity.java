/*
 * Builds the settings screen. A banner shows only when a network transport is present, and three
 * rows hand their taps to SettingsClickListener with modes 0 (theme), 1 (language) and 2
 * (reminders). onResume reads the code stored under "language", and applyLanguage applies it to
 * the process locale and this activity's Resources, then writes it back. The up arrow and Back
 * both go through the back-pressed dispatcher.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LanguageAdapter;
import app.callbacks.SettingsClickListener;

import appupdate.latestsoftware.updateapplist.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Locale;

/**
 * Settings screen with an optional banner and entries for the theme dialog, the language dialog
 * and the reminder screen (all through SettingsClickListener). The stored language is applied
 * again on every resume.
 */
public class SettingsActivity extends AppCompatActivity {
    public SharedPreferences themePreferences;
    public String selectedTheme;
    public static final int DEFAULT_ID = 0;
    public SharedPreferences preferences;
    public RelativeLayout languageLayout, themeLayout, scheduleLayout;
    public LanguageAdapter languageAdapter;
    public RecyclerView languageRecyclerView;
    public List<String> languageNames;
    public List<String> languageCodes;
    public AlertDialog languageDialog, themeDialog;
    public SharedPreferences.Editor themeEditor;

    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set the UI
        setContentView(R.layout.activity_settings);

        //enable the action bar to show up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //set settings as the title
        setTitle(getString(R.string.settings));

        // Must exist in activity_settings, because it both holds the banner and is hidden when
        // offline.
        adContainer = findViewById(R.id.settingsadcontainerID);
        //check for network connectivity and show ad only if network is connected
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays false when the manager or the capabilities are missing. In that case the banner
        // container is hidden.
        boolean connected = false;
        // From API 23 on only the transport type is checked: any cellular, Wi-Fi or Ethernet
        // network counts as connected, and a network with none of these three leaves it false.
        if (null != connectivityManager) {
            // for 23 api and up
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        connected = true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        connected = true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        //for devices connected through ethernet like tv
                        connected = true;
                    }
                }
            }
            //for below 23 apis
            else {
                // An exception from the older API is only printed, which leaves connected false
                // and the banner hidden.
                try {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if (null != activeNetwork) {
                        connected = activeNetwork.isConnected();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        //if connected show ad otherwise don't show the ad and hide the container view
        if (connected) {
            //if connected the display the Ad
            adView = new AdView(this);

            // setting the adUnitId of the Ad view.
            adView.setAdUnitId(getString(R.string.banner_ad_id));
            // The size is set before loadAd, which an AdView needs before it loads. There is no ad
            // listener, so a failed load still leaves the container visible.
            adContainer.addView(adView);

            //build the ad request
            AdRequest.Builder builder = new AdRequest.Builder();

            // Requesting an ad
            AdRequest adRequest = builder.build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            //Determine the width of the ad
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Pixels divided by density gives the width in dp. For example, 1080 px at density
            // 2.625 is 411.4, which the int cast truncates to 411.
            int adWidth = (int) (widthPixels / density);
            // The anchored adaptive size is worked out for the current orientation from that dp
            // width, and the SDK picks the height.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);


            //this will load the ad
            this.adView.loadAd(adRequest);
        } else {
            // When offline, no ad view is created and the container is set to GONE so it takes no
            // space.
            adContainer.setVisibility(View.GONE);
        }

        //associate the id and set the click events
        languageLayout = findViewById(R.id.language_layoutID);
        themeLayout = findViewById(R.id.theme_layoutID);
        scheduleLayout = findViewById(R.id.schedule_layoutID);
        //add click event to the theme button
        themeLayout.setOnClickListener(new SettingsClickListener(this, 0));

        //add click event to the language option
        languageLayout.setOnClickListener(new SettingsClickListener(this, 1));

        //add click event to the reminder option
        scheduleLayout.setOnClickListener(new SettingsClickListener(this, 2));
    }

    @Override
    public void onBackPressed() {
        // Delegates to the dispatcher, so registered back callbacks run first and the default then
        // finishes the activity.
        getOnBackPressedDispatcher().onBackPressed();
    }

    //for handling the click event on the action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //if the clicked item has the same id with the action bar button to go home
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow behaves exactly like Back, and the item still falls
            // through to super.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The language is applied again on each resume, so a choice made on another screen is in
        // force here. An empty value falls back to "en".
        super.onResume();
        //get the saved language code from the preferences
        String languageCode = getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");

        //if no language code is saved use english
        applyLanguage(languageCode.isEmpty() ? "en" : languageCode);
    }

    /**
     * Sets the process default locale and this Resources configuration, then stores the code. new
     * Locale accepts any string, so an unknown code just falls back to the default resources.
     */
    public final void applyLanguage(String languageCode) {
        //set the locale according to the language code and set it as the default
        Locale locale = new Locale(languageCode);
        // This changes the process-wide default, so later locale-dependent formatting anywhere in
        // the app uses this language too.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        // Only this activity's Resources get the new configuration. Text already set on views is
        // not reloaded; it appears in the new language only when it is read again.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        //save language code in shared Preferences
        SharedPreferences languagePreferences = getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = languagePreferences.edit();
        // The code is written even when unchanged. An empty stored value therefore becomes "en"
        // after the first resume, and any code passed in, valid or not, becomes the stored choice.
        editor.putString("language", languageCode);
        // apply() writes to disk asynchronously, but the new value is visible to getString right
        // away.
        editor.apply();
    }

}
