/*
 * Maps each index to one home-screen action. Gated tiles first disable the buttons so that a
 * second tap cannot start another action, then either show the privacy dialog on first run or go
 * on. When the activity came from the splash, several tiles open their screen directly and clear
 * fromSplash, so only the first such tap skips the interstitial. Otherwise they give the
 * interstitial a HomeCallback with a screen code. Buttons are re-enabled here only when a screen
 * was started directly.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.ads.InterstitialManager;

import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

/**
 * One click handler for NewHomeActivity's tiles and dialog buttons; the index chooses the action,
 * as HomeMenuClickListener does for the home screen. Index 12 and any unknown value fall to the
 * scan-history branch.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int index;
    public final NewHomeActivity activity;

    public ActivityClickListener(NewHomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
            case 1:
                // moduleName is set before either branch, so it is already in place whichever path
                // follows.
                activity.disableButtons();
                activity.moduleName = index == 0 ? "BackupModule" : "SavedApkModule";
                if (firstRun()) activity.showPrivacyDialog();
                else activity.checkStoragePermission();
                break;
            case 2:
                activity.disableButtons();
                if (firstRun()) activity.showPrivacyDialog();
                else if (activity.fromSplash) {
                    activity.fromSplash = false;
                    activity.startActivity(new Intent(activity, AppDataUsageActivity.class));
                    activity.enableButtons();
                } else {
                    // HomeCallback code 1 is used for data usage; the app lists below use 3 and 4,
                    // and scan history uses 5.
                    new InterstitialManager().showInterstitial(activity, new HomeCallback(activity, 1));
                }
                break;
            case 3:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example")));
                break;
            case 4:
                // Indexes 4 and 5 are the permission dialog's buttons, and both dismiss the dialog
                // first.
                activity.permissionDialog.dismiss();
                Intent gotoDetailSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                // NEW_TASK opens the app's system settings page in its own task.
                gotoDetailSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(gotoDetailSettings);
                activity.enableButtons();
                break;
            case 5:
                activity.permissionDialog.dismiss();
                activity.enableButtons();
                break;
            case 6:
                // Offline, only users stored as premium reach the premium screen.
                if (HelperClass.isInternetConnected(activity) || new PremiumUser(activity).getPremiumUser()) {
                    Intent intent = new Intent(activity, PremiumActivity.class);
                    intent.putExtra("amlksdlasmdalksmdlaksmdlaksmdalksmdalksmdlaksmdlkasmdal", true);
                    activity.startActivity(intent);
                    // Finishing the home screen removes it from the back stack once the premium
                    // screen opens.
                    activity.finish();
                } else {
                    NewHomeActivity.showNoInternetDialog(activity);
                }
                break;
            case 7:
                // Index 7 clears fromSplash even on first run, so later taps on other tiles go
                // through the interstitial.
                activity.fromSplash = false;
                activity.disableButtons();
                if (firstRun()) activity.showPrivacyDialog();
                else {
                    // Falls back to the general settings screen when no system update screen exists
                    Intent intent = new Intent("android.settings.SYSTEM_UPDATE_SETTINGS");
                    // MATCH_DEFAULT_ONLY counts only activities that accept the default category,
                    // which is what startActivity with this intent would reach.
                    if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                        intent = new Intent(Settings.ACTION_SETTINGS);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A SecurityException is swallowed so that the buttons still come back.
                    try {
                        activity.startActivity(intent);
                    } catch (SecurityException e) {
                    }
                    activity.enableButtons();
                }
                break;
            case 8:
            case 9:
                // Sets the shared static canRequest before the scan screen opens. The buttons stay
                // disabled here.
                InterstitialManager.canRequest = true;
                activity.disableButtons();
                NewHomeActivity.openScanScreen(activity);
                break;
            case 10:
            case 11:
                activity.disableButtons();
                if (firstRun()) activity.showPrivacyDialog();
                else if (activity.fromSplash) {
                    activity.fromSplash = false;
                    Intent intent = new Intent(activity, AppsActivity.class);
                    // Index 10 sends "system" and 11 sends "installed" as the status extra; their
                    // HomeCallback codes are 3 and 4.
                    intent.putExtra("status", index == 10 ? "system" : "installed");
                    activity.startActivity(intent);
                    activity.enableButtons();
                } else {
                    new InterstitialManager().showInterstitial(activity, new HomeCallback(activity, index == 10 ? 3 : 4));
                }
                break;
            // Index 12 and any other value open the scan history screen, through the same gate as
            // the tiles above.
            default:
                activity.disableButtons();
                if (firstRun()) activity.showPrivacyDialog();
                else if (activity.fromSplash) {
                    activity.fromSplash = false;
                    activity.startActivity(new Intent(activity, ShowScanHistoryActivity.class));
                    activity.enableButtons();
                } else {
                    new InterstitialManager().showInterstitial(activity, new HomeCallback(activity, 5));
                }
                break;
        }
    }

    /** Re-read on every tap: until the privacy dialog is accepted, gated tiles show it instead. */
    private boolean firstRun() {
        // The prefs object is stored on the activity so that DialogButtonListener later writes to
        // the same file. A missing key counts as first run.
        activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
        return activity.firstRunPrefs.getBoolean("isFirstRun", true);
    }
}
