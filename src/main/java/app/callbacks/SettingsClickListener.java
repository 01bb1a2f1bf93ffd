/*
 * Handles the settings screen's buttons by mode: 0 builds and shows the theme dialog, 1 shows a
 * full-screen language picker, 2 opens the schedule screen, and any other value applies the saved
 * theme and closes the theme dialog. The theme steps share state through the activity: case 0
 * stores the dialog and the "theme" preferences on it, ThemeClickListener instances write the
 * chosen value into those preferences, and the select button, a mode 3 instance of this class,
 * reads that value back and dismisses the stored dialog.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.LanguageAdapter;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.ScheduleNotificationActivity;
import appupdate.latestsoftware.updateapplist.activities.SettingsActivity;

import java.util.ArrayList;

public final class SettingsClickListener implements View.OnClickListener {
    // 0: theme dialog, 1: language dialog, 2: schedule screen, otherwise apply the saved theme
    public final int mode;
    public final SettingsActivity activity;
    public SettingsClickListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        switch (mode) {
            case 0: {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity , R.style.Theme_MaterialComponents_DayNight_NoActionBar);
                LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1 = layoutInflater.inflate(R.layout.theme_dialog,null);
                final TextView appTitle = (TextView) view1.findViewById(R.id.themetitle_textviewID);
                final RadioButton defaultRadioButton = (RadioButton) view1.findViewById(R.id.defaulttheme_radiobuttonID);
                final RadioButton lightRadioButton = (RadioButton) view1.findViewById(R.id.lighttheme_radiobuttonID);
                final RadioButton darkRadioButton = (RadioButton) view1.findViewById(R.id.darktheme_radiobuttonID);
                final TextView selectButton = (TextView) view1.findViewById(R.id.themeselect_buttonID);
                appTitle.setText(activity.getString(R.string.choose_theme));
                defaultRadioButton.setText(activity.getString(R.string.system_default));
                lightRadioButton.setText(activity.getString(R.string.light));
                darkRadioButton.setText(activity.getString(R.string.dark));
                selectButton.setText(activity.getString(R.string.select));

                // A theme never saved reads as an empty string, which checks light below Android
                // 10 and the system default button from Android 10 on.
                activity.themePreferences = activity.getSharedPreferences("theme", Context.MODE_PRIVATE);
                activity.selectedTheme = activity.themePreferences.getString("theme", "");
                // Below Android 10 the system default option is hidden, and any saved value other
                // than light or dark leaves the buttons as the layout inflated them.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    defaultRadioButton.setVisibility(View.GONE);
                    if (activity.selectedTheme.isEmpty()){
                        lightRadioButton.setChecked(true);
                        darkRadioButton.setChecked(false);
                    }else {
                        if (activity.selectedTheme.equals("light")){
                            lightRadioButton.setChecked(true);
                            darkRadioButton.setChecked(false);
                        } else if (activity.selectedTheme.equals("dark")) {
                            lightRadioButton.setChecked(false);
                            darkRadioButton.setChecked(true);
                        }
                    }
                }else{
                    // Example: on Android 10 or later with "dark" saved, default and light are
                    // unchecked and dark is checked; an unknown saved value changes no button.
                    if (activity.selectedTheme.isEmpty()){
                        defaultRadioButton.setChecked(true);
                        lightRadioButton.setChecked(false);
                        darkRadioButton.setChecked(false);
                    }else {
                        if (activity.selectedTheme.equals("default")){
                            defaultRadioButton.setChecked(true);
                            lightRadioButton.setChecked(false);
                            darkRadioButton.setChecked(false);
                        } else if (activity.selectedTheme.equals("light")) {
                            defaultRadioButton.setChecked(false);
                            lightRadioButton.setChecked(true);
                            darkRadioButton.setChecked(false);
                        }else if (activity.selectedTheme.equals("dark")) {
                            defaultRadioButton.setChecked(false);
                            lightRadioButton.setChecked(false);
                            darkRadioButton.setChecked(true);
                        }
                    }
                }

                // The default button gets a listener only where it is shown, matching the version
                // check above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    defaultRadioButton.setOnClickListener(new ThemeClickListener(activity, defaultRadioButton, lightRadioButton, darkRadioButton, 0));
                lightRadioButton.setOnClickListener(new ThemeClickListener(activity, defaultRadioButton, lightRadioButton, darkRadioButton, 1));
                darkRadioButton.setOnClickListener(new ThemeClickListener(activity, defaultRadioButton, lightRadioButton, darkRadioButton, 2));
                // Mode 3 falls into the default branch, which applies the saved theme.
                selectButton.setOnClickListener(new SettingsClickListener(activity, 3));
                builder.setView(view1);
                // Stored on the activity because the mode 3 listener dismisses it from there.
                activity.themeDialog = builder.create();
                activity.themeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Not cancelable, so the dialog closes only through the select button.
                activity.themeDialog.setCancelable(false);
                activity.themeDialog.show();
                return;
            }
            case 1: {
                // New lists on each open, so reopening the dialog does not append the languages
                // twice.
                activity.languageNames = new ArrayList<>();
                activity.languageCodes = new ArrayList<>();
                String[] oldLanguageList = activity.getResources().getStringArray(R.array.language_list);
                String[] oldLanguageCode = activity.getResources().getStringArray(R.array.language_code_list);
                // Copies the first 64 entries of both arrays in step, so a name and its code share
                // an index; both arrays must hold at least 64 entries.
                for (int i = 0 ; i < 64 ; i++ ) {
                    activity.languageNames.add(oldLanguageList[i]);
                    activity.languageCodes.add(oldLanguageCode[i]);
                }
                Dialog dialog1 = new Dialog(activity , R.style.Theme_MaterialComponents_DayNight_NoActionBar);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.language_dialog);
                dialog1.getWindow().getAttributes();
                // Stretches the dialog window to fill the screen in both directions.
                dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT , WindowManager.LayoutParams.MATCH_PARENT);
                activity.languageRecyclerView = dialog1.findViewById(R.id.language_recyclerviewID);
                View selectButton = dialog1.findViewById(R.id.languageselect_buttonID);
                activity.languageRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                // The adapter receives the same lists that are stored on the activity.
                LanguageAdapter languageAdapter = new LanguageAdapter(activity, activity.languageNames, activity.languageCodes);
                activity.languageRecyclerView.setAdapter(languageAdapter);
                // The select button's listener is given mode 2 and this dialog.
                selectButton.setOnClickListener(new ActionClickListener(activity, 2, dialog1));
                dialog1.setCancelable(false);
                dialog1.show();
                return;
            }
            case 2: {
                // Opens the schedule notification screen on top of settings without finishing it.
                Intent intent = new Intent(activity , ScheduleNotificationActivity.class);
                activity.startActivity(intent);
                return;
            }
            default: {
                // Rereads the preference because the theme listeners change it after the dialog
                // opened.
                activity.themePreferences = activity.getSharedPreferences("theme", Context.MODE_PRIVATE);
                activity.selectedTheme = activity.themePreferences.getString("theme", "");
                // Example: "dark" turns night mode on and "light" turns it off; "default" follows
                // the system only on Android 10 or later; an empty or other value leaves night
                // mode unchanged.
                if (activity.selectedTheme.equals("dark")){
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }else if (activity.selectedTheme.equals("light")){
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    if (activity.selectedTheme.equals("default")){
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    }
                }
                // Dismisses the dialog stored by case 0, so this mode expects that dialog to
                // exist.
                activity.themeDialog.dismiss();
            }
        }
    }
}
