/*
 * One listener class for three dialog buttons, chosen by the index given at construction. Every
 * branch dismisses the dialog passed in. Cases 0 and 1 write isFirstRun to the firstRunPrefs
 * object that ActivityClickListener stores on the activity, so a gated tile tap must have set it
 * before these buttons run.
 */
package listeners;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;

import java.util.Locale;

/**
 * NewHomeActivity's dialog buttons, as LanguageDialogClickListener on the home screen: 0 declines
 * the privacy dialog, 1 accepts it and opens the language picker, 2 applies the picked language.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int index;
    public final NewHomeActivity activity;
    public final Dialog dialog;

    public DialogButtonListener(NewHomeActivity activity, Dialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Keeping isFirstRun true makes the privacy dialog appear again on the next gated tap.
                activity.firstRunPrefs.edit().putBoolean("isFirstRun", true).apply();
                dialog.dismiss();
                activity.enableButtons();
                break;
            case 1:
                // Accepting stores false, so later gated taps skip the privacy dialog.
                activity.firstRunPrefs.edit().putBoolean("isFirstRun", false).apply();
                dialog.dismiss();
                activity.enableButtons();
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so below that this
                // dialog never appears.
                if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    activity.showNotificationPermissionDialog(false);
                }
                activity.showLanguageDialog();
                break;
            default:
                // Nothing picked ("") only closes the picker.
                String selectedLanguage = activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
                if (!selectedLanguage.isEmpty()) {
                    // Follows the same locale steps as LocaleManager.SetLocale, then calls
                    // recreate so the views reload their strings in the new language.
                    Locale locale = new Locale(selectedLanguage);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.setLocale(locale);
                    activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
                    // Cleared before recreate, so gated taps after the reload go through the
                    // interstitial.
                    activity.fromSplash = false;
                    activity.recreate();
                }
                // The picker is dismissed in every case, including after recreate has been
                // requested.
                dialog.dismiss();
                break;
        }
    }
}
