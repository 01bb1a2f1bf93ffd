/*
 * Handles three buttons chosen by index, all acting on one HomeActivity. Index 0 applies the
 * language code stored under "language" and recreates the activity, and index 1 keeps isFirstRun
 * true. Any other index clears isFirstRun, asks for notification permission if it is missing, then
 * builds a full-screen language dialog whose select button gets a new index-0 listener. So the
 * language dialog appears only on the path that clears isFirstRun.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.HomeActivity;

import java.util.ArrayList;
import java.util.Locale;

import app.adapters.LanguageAdapter;

public final class LanguageDialogClickListener implements View.OnClickListener {

    public final int index;
    public final HomeActivity activity;
    public final Dialog dialog;

    public LanguageDialogClickListener(HomeActivity activity, Dialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                var selectedLanguage = activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
                // An empty code, which is also the default when nothing is stored, skips the
                // locale change and only closes the dialog.
                if (!selectedLanguage.isEmpty()) {
                    var locale = new Locale(selectedLanguage);
                    // The default locale and the activity's resource configuration are both
                    // updated, and recreate then rebuilds the screen so its strings load in the
                    // new language.
                    Locale.setDefault(locale);
                    var config = new Configuration();
                    config.setLocale(locale);
                    activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("language", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("language", selectedLanguage);
                    editor.apply();
                    activity.openedFromSplash = false;
                    activity.recreate();
                }
                dialog.dismiss();
                break;
            case 1:
                // Relies on firstRunPrefs being set already; each home menu path assigns it before
                // calling showPrivacyDialog.
                activity.firstRunPrefs.edit().putBoolean("isFirstRun", true).apply();
                dialog.dismiss();
                activity.enableButtons();
                break;
            default:
                activity.firstRunPrefs.edit().putBoolean("isFirstRun", false).apply();
                dialog.dismiss();
                activity.enableButtons();
                // The permission dialog is requested only when the permission is missing; the
                // language dialog below is built either way.
                if (!activity.hasNotificationPermission())
                    activity.showNotificationPermissionDialog(false);

                // Language names and codes, paired by position.
                activity.languageNames = new ArrayList<>();
                activity.languageCodes = new ArrayList<>();
                var lang = activity.getResources().getStringArray(R.array.language_list);
                var langCode = activity.getResources().getStringArray(R.array.language_code_list);
                // Copies the first 64 entries of each array in step, so name i pairs with code i;
                // both arrays need at least 64 entries.
                for (int i = 0; i < 64; i++) {
                    activity.languageNames.add(lang[i]);
                    activity.languageCodes.add(langCode[i]);
                }

                var languageDialog = new Dialog(activity, R.style.Theme_MaterialComponents_DayNight_NoActionBar);
                languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                languageDialog.setContentView(R.layout.language_dialog);
                Window window = languageDialog.getWindow();
                window.setStatusBarColor(activity.getResources().getColor(R.color.white));
                // The light status bar flag turns the status bar icons dark against the white bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.getAttributes();
                languageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                activity.recyclerView = languageDialog.findViewById(R.id.language_recyclerviewID);
                var selectBtn = (TextView) languageDialog.findViewById(R.id.languageselect_buttonID);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                        LinearLayoutManager.VERTICAL,
                        false);
                activity.recyclerView.setLayoutManager(layoutManager);
                var languageAdapter = new LanguageAdapter(activity, activity.languageNames, activity.languageCodes);
                activity.recyclerView.setAdapter(languageAdapter);
                // The new listener holds languageDialog, so its dismiss closes the language dialog
                // rather than the one clicked now.
                selectBtn.setOnClickListener(new LanguageDialogClickListener(activity, languageDialog, 0));
                // Not cancelable, so back or an outside tap cannot close it; only the select
                // button can.
                languageDialog.setCancelable(false);
                languageDialog.show();
                break;
        }
    }
}
