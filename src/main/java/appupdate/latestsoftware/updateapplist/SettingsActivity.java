package appupdate.latestsoftware.updateapplist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.LanguageAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Settings screen with an optional banner, a theme dialog and a language dialog. The stored
 * language is applied again on every resume.
 */
public class SettingsActivity extends AppCompatActivity {
    public SharedPreferences themePreferences;
    public String selectedTheme;
    public static final int DEFAULT_ID = 0;
    public SharedPreferences preferences;
    public RelativeLayout languageLayout, themeLayout;
    public LanguageAdapter languageAdapter;
    public RecyclerView languageRecyclerView;
    public List<String> languageNames;
    public List<String> languageCodes;
    public AlertDialog languageDialog, themeDialog;
    public SharedPreferences.Editor editor;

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

        adContainer = findViewById(R.id.settingsadcontainerID);
        //check for network connectivity and show ad only if network is connected
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays false when the manager or the capabilities are missing. In that case the banner
        // container is hidden.
        boolean connected = false;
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
        //add click event to the theme button
        themeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //create a alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this, R.style.ThemeOverlay_AppCompat_Dialog);
                //inflate the layout
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.theme_dialog, null);
                //associate the id for the widgets
                TextView mytheme_dialog_textviewID = dialogView.findViewById(R.id.themetitle_textviewID);
                RadioButton defaultTheme_radiobuttonID = dialogView.findViewById(R.id.defaulttheme_radiobuttonID);
                RadioButton lightTheme_radiobuttonID = dialogView.findViewById(R.id.lighttheme_radiobuttonID);
                RadioButton darkTheme_radiobuttonID = dialogView.findViewById(R.id.darktheme_radiobuttonID);
                TextView themeselect_buttonID = dialogView.findViewById(R.id.themeselect_buttonID);

                //set the text for the views dynamically
                mytheme_dialog_textviewID.setText(getString(R.string.choose_theme));
                defaultTheme_radiobuttonID.setText(getString(R.string.system_default));
                lightTheme_radiobuttonID.setText(getString(R.string.light));
                darkTheme_radiobuttonID.setText(getString(R.string.dark));
                themeselect_buttonID.setText(getString(R.string.select));


                //get the stored theme from the preferences if available
                preferences = getSharedPreferences("theme", Context.MODE_PRIVATE);
                // The stored theme is read each time the dialog opens. The select handler compares
                // the checked button against this stored value.
                selectedTheme = preferences.getString("theme", "");

                //check for the android Q and above devices
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //for the first time loading
                    if (selectedTheme.isEmpty() || selectedTheme.equals("default")) {
                        defaultTheme_radiobuttonID.setChecked(true);
                        lightTheme_radiobuttonID.setChecked(false);
                        darkTheme_radiobuttonID.setChecked(false);
                    }
                    //light theme is stored
                    else if (selectedTheme.equals("light")) {
                        defaultTheme_radiobuttonID.setChecked(false);
                        lightTheme_radiobuttonID.setChecked(true);
                        darkTheme_radiobuttonID.setChecked(false);
                    }
                    //dark theme is stored
                    else if (selectedTheme.equals("dark")) {
                        defaultTheme_radiobuttonID.setChecked(false);
                        lightTheme_radiobuttonID.setChecked(false);
                        darkTheme_radiobuttonID.setChecked(true);
                    }
                }
                //for below android Q
                else {
                    //hide the default radio button
                    defaultTheme_radiobuttonID.setVisibility(View.GONE);
                    //for the first time
                    if (selectedTheme.isEmpty() || selectedTheme.equals("light")) {
                        lightTheme_radiobuttonID.setChecked(true);
                        darkTheme_radiobuttonID.setChecked(false);
                    }
                    //dark theme is stored
                    else if (selectedTheme.equals("dark")) {
                        lightTheme_radiobuttonID.setChecked(false);
                        darkTheme_radiobuttonID.setChecked(true);
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Each listener unchecks the other buttons by hand so only one ends up
                    // checked.
                    defaultTheme_radiobuttonID.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            defaultTheme_radiobuttonID.setChecked(true);
                            lightTheme_radiobuttonID.setChecked(false);
                            darkTheme_radiobuttonID.setChecked(false);
                        }
                    });
                }

                lightTheme_radiobuttonID.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            defaultTheme_radiobuttonID.setChecked(false);
                        }
                        lightTheme_radiobuttonID.setChecked(true);
                        darkTheme_radiobuttonID.setChecked(false);
                    }
                });

                darkTheme_radiobuttonID.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            defaultTheme_radiobuttonID.setChecked(false);
                        }
                        lightTheme_radiobuttonID.setChecked(false);
                        darkTheme_radiobuttonID.setChecked(true);
                    }
                });

                //when select is clicked
                themeselect_buttonID.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each branch runs only when the checked button differs from the stored
                        // theme. Picking the stored one again falls to the final else, which just
                        // dismisses the dialog.
                        if (!selectedTheme.equals("default") && defaultTheme_radiobuttonID.isChecked()) {
                            //select the system default mode for Q and above devices
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                //update the theme preference with the selected theme
                                themePreferences = getSharedPreferences("theme", Context.MODE_PRIVATE);
                                editor = themePreferences.edit();
                                editor.putString("theme", "default");
                                editor.apply();
                                // This branch writes the preference and changes the night mode but
                                // does not restart the app; it closes the dialog.
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                            }
                            themeDialog.dismiss();
                        } else if (!selectedTheme.equals("light") && lightTheme_radiobuttonID.isChecked()) {
                            //select the light mode
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                //update the theme preference with the selected theme
                                themePreferences = getSharedPreferences("theme", Context.MODE_PRIVATE);
                                editor = themePreferences.edit();
                                editor.putString("theme", "light");
                                editor.apply();
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            }
                            //for below Q
                            else {
                                //update the theme preference with the selected theme
                                themePreferences = getSharedPreferences("theme", Context.MODE_PRIVATE);
                                editor = themePreferences.edit();
                                editor.putString("theme", "light");
                                editor.apply();
                            }

                            //restart the application to apply the theme
                            Intent activityState = new Intent(getApplicationContext(), MainActivity.class);
                            activityState.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(activityState);
                            finishAffinity();
                        } else if (!selectedTheme.equals("dark") && darkTheme_radiobuttonID.isChecked()) {
                            //select the dark mode
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                //update the theme preference with the selected theme
                                themePreferences = getSharedPreferences("theme", Context.MODE_PRIVATE);
                                editor = themePreferences.edit();
                                editor.putString("theme", "dark");
                                editor.apply();
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            }
                            //for below Q
                            else {
                                //update the theme preference with the selected theme
                                themePreferences = getSharedPreferences("theme", Context.MODE_PRIVATE);
                                editor = themePreferences.edit();
                                editor.putString("theme", "dark");
                                editor.apply();
                            }
                            //restart the app
                            Intent activityState = new Intent(getApplicationContext(), MainActivity.class);
                            activityState.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(activityState);
                            finishAffinity();
                        } else {
                            themeDialog.dismiss();
                        }
                    }
                });
                builder.setView(dialogView);
                themeDialog = builder.create();
                //set background transparent
                themeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //disable the dialog from back key
                themeDialog.setCancelable(false);
                themeDialog.show();
            }
        });

        //add click event to the language option
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //get languages from resource file
                languageNames = new ArrayList<>();
                languageCodes = new ArrayList<>();

                String[] languages = getResources().getStringArray(R.array.language_list);
                String[] languageCode = getResources().getStringArray(R.array.language_code_list);

                // Fixed count of 64: both string arrays need at least 64 entries, or this throws
                // ArrayIndexOutOfBoundsException. Entries past 64 are ignored, and names and codes
                // are paired by index.
                for (int i = 0; i < 64; i++) {
                    languageNames.add(languages[i]);
                    languageCodes.add(languageCode[i]);
                }

                //create the dialog for language selection
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this, R.style.ThemeOverlay_AppCompat_Dialog);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.language_dialog, null);

                //associate the id for all the widgets
                languageRecyclerView = dialogView.findViewById(R.id.language_recyclerviewID);
                TextView languageselect_buttonID = dialogView.findViewById(R.id.languageselect_buttonID);

                //set up the layout for the language recyclerview
                LinearLayoutManager layoutManager = new LinearLayoutManager(SettingsActivity.this, RecyclerView.VERTICAL, false);
                languageRecyclerView.setLayoutManager(layoutManager);
                //set up the adapter with the language names and codes
                languageAdapter = new LanguageAdapter(SettingsActivity.this, languageNames, languageCodes);
                languageRecyclerView.setAdapter(languageAdapter);

                //if select is clicked
                languageselect_buttonID.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //apply the saved language
                        applyLanguage(getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "en"));
                        //dismiss the language dialog
                        languageDialog.dismiss();
                    }
                });
                builder.setView(dialogView);
                languageDialog = builder.create();
                //set background transparent
                languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //disable the dialog from back key
                languageDialog.setCancelable(false);
                languageDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //for handling the click event on the action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //if the clicked item has the same id with the action bar button to go home
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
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
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        //save language code in shared Preferences
        SharedPreferences languagePreferences = getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = languagePreferences.edit();
        editor.putString("language", languageCode);
        // apply() writes to disk asynchronously, but the new value is visible to getString right
        // away.
        editor.apply();
    }

}
