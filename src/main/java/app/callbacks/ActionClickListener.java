package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.SettingsActivity;
import appupdate.latestsoftware.updateapplist.activities.UpdateActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import app.adapters.AppDataAdapter;
import app.adapters.AppViewHolder;
import app.adapters.AppsAdapter;
import app.adapters.AppsDialogClickListener;
import app.adapters.BackupApkAdapter;
import app.adapters.BackupViewHolder;
import app.adapters.LanguageAdapter;
import app.adapters.LanguageViewHolder;
import app.ads.InterstitialManager;
import app.events.DelegatingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One listener class serves several unrelated targets. The action value decides how target (and
 * extra, for the actions built with one) is cast, so a target of the wrong type for its action
 * fails with ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;
    public final Object extra;

    public ActionClickListener(Object target, int action) {
        this(target, action, null);
    }

    public ActionClickListener(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Dialog dialog = (AlertDialog) target;
                dialog.dismiss();
                break;
            }
            case 2: {
                // Settings language select: the language stored by the rows is applied and the
                // screen is recreated in it, as the home screen's picker does.
                SettingsActivity settingsActivity = (SettingsActivity) target;
                String selectedLanguage = settingsActivity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
                ((Dialog) extra).dismiss();
                if (!selectedLanguage.isEmpty()) {
                    settingsActivity.applyLanguage(selectedLanguage);
                    settingsActivity.recreate();
                }
                break;
            }
            case 6: {
                // Language row radio: stores that row's language and redraws the list so only it
                // stays checked.
                LanguageAdapter languageAdapter = (LanguageAdapter) extra;
                languageAdapter.setLanguage((String) languageAdapter.codes.get(((LanguageViewHolder) target).getAdapterPosition()));
                languageAdapter.notifyDataSetChanged();
                break;
            }
            case 3:
                // Data usage row: opens the app's update page after the interstitial.
                new InterstitialManager().showInterstitial(((AppDataAdapter) target).context, new DelegatingListener(ActionClickListener.this, 3));
                break;
            case 4: {
                // App row check button: opens that app's update page. Offline, only premium users
                // go on; everyone else gets the no-internet dialog.
                AppsAdapter appsAdapter = (AppsAdapter) extra;
                ApplicationInfo rowApp = (ApplicationInfo) appsAdapter.displayedApps.get(((AppViewHolder) target).getAdapterPosition());
                if (HelperClass.isInternetConnected(appsAdapter.context) || new PremiumUser(appsAdapter.context).getPremiumUser()) {
                    appsAdapter.context.startActivity(new Intent(appsAdapter.context, UpdateActivity.class).putExtra("packagename", rowApp.packageName));
                } else {
                    new AlertDialog.Builder(appsAdapter.context).setTitle(R.string.noInternettitle).setMessage(R.string.noInternet)
                            .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false)
                            .setPositiveButton(R.string.connect, new AppsDialogClickListener(appsAdapter, 1))
                            .setNegativeButton(R.string.cancel, new AppsDialogClickListener(appsAdapter, 0)).show();
                }
                break;
            }
            case 5: {
                // Backup button: copies the row's installed APK into the backup folder.
                BackupApkAdapter adapter = (BackupApkAdapter) target;
                ApplicationInfo app = (ApplicationInfo) adapter.displayedApks.get(((BackupViewHolder) extra).getAdapterPosition());
                String name = app.loadLabel(adapter.context.getPackageManager()).toString();
                File backupFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/AppUpdater/AppsApkBackup", name + ".apk");
                try (InputStream in = new FileInputStream(BackupApkAdapter.findInstalledApkFile(adapter.context, app.packageName));
                     OutputStream out = new FileOutputStream(backupFile)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.apk_backup_saved, name), Toast.LENGTH_SHORT).show();
                } catch (IOException | NullPointerException e) {
                    Toast.makeText(adapter.context, R.string.apk_backup_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
