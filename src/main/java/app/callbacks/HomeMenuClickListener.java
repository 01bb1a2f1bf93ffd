/*
 * Routes taps on the home screen's tiles and on its storage-permission and menu buttons, choosing
 * the action by the index given at construction. Most tile paths first disable the buttons, reload
 * the "FirstRun" preferences and show the privacy dialog while isFirstRun is true. After that, a
 * path either opens its screen at once when openedFromSplash is set, clearing the flag so later
 * taps go through an ad, or shows an interstitial whose callback opens the screen. Paths that
 * disable the buttons and then open a screen directly also re-enable them; ad paths leave that to
 * their callbacks.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;
import appupdate.latestsoftware.updateapplist.activities.SettingsActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import app.ads.InterstitialManager;

public final class HomeMenuClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 and 1 set actionType before the storage check, 2 data usage,
     * 3 SettingsActivity, 4 a web page, 5 and 6 storage dialog buttons, 7 premium, 8 system update
     * settings, 9 scan list, 10 system apps, 11 installed apps, anything else scan history.
     */
    public final int index;
    public final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                activity.disableButtons();
                // actionType is set first, so it already holds this tile's value when either the
                // privacy dialog or the storage permission check runs; index 1 stores
                // "SavedApkModule" instead.
                activity.actionType = "BackupModule";
                activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
                // The default is true, so when the key has never been written the privacy dialog
                // is shown.
                var firstRun = activity.firstRunPrefs.getBoolean("isFirstRun", true);
                if (firstRun) activity.showPrivacyDialog();
                else activity.checkStoragePermission();
                break;
            case 1:
                activity.disableButtons();
                activity.actionType = "SavedApkModule";
                activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
                var firstRunSavedApks = activity.firstRunPrefs.getBoolean("isFirstRun", true);
                if (firstRunSavedApks) activity.showPrivacyDialog();
                else activity.checkStoragePermission();
                break;
            case 2:
                activity.disableButtons();
                activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
                var firstRunDataUsage = activity.firstRunPrefs.getBoolean("isFirstRun", true);
                if (firstRunDataUsage) activity.showPrivacyDialog();
                else {
                    // openedFromSplash lets the first tap after the splash skip the ad; it is
                    // cleared so later taps show one.
                    if (activity.openedFromSplash) {
                        activity.openedFromSplash = false;
                        activity.startActivity(new Intent(activity, AppDataUsageActivity.class));
                        activity.enableButtons();
                    } else {
                        var interstitial = new InterstitialManager();
                        // HomeActionCallback index 12 opens the data usage screen and re-enables
                        // the buttons once the ad ends.
                        interstitial.showInterstitial(activity, new HomeActionCallback(activity, 12));
                    }
                }
                break;
            case 3:
                // Settings never shows an ad, so the splash flag is simply cleared.
                activity.openedFromSplash = false;
                activity.disableButtons();
                activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
                var firstRunSetting = activity.firstRunPrefs.getBoolean("isFirstRun", true);
                if (firstRunSetting) activity.showPrivacyDialog();
                else {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                    // The home activity finishes right after starting settings, so it is no longer
                    // on the back stack behind it.
                    activity.finish();
                    activity.enableButtons();
                }
                break;
            case 4:
                // Opens a web page in whatever app handles ACTION_VIEW; the buttons are neither
                // disabled nor enabled on this path.
                String url = "https://privacy.example";
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(urlIntent);
                break;
            case 5:
                // Indexes 5 and 6 are the storage permission dialog's buttons, and both close it.
                // Index 5 then opens this app's details page in system settings, addressed by a
                // package URI built from its own name.
                activity.storagePermissionDialog.dismiss();
                Intent gotoDetailSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                gotoDetailSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(gotoDetailSettings);
                activity.enableButtons();
                break;
            case 6:
                activity.storagePermissionDialog.dismiss();
                activity.enableButtons();
                break;
            // Premium screen: online users, and offline users stored as premium, go on; others get
            // the no-internet dialog. Both launches pass a boolean extra under a fixed key and
            // finish the home activity.
            case 7:
                if (HelperClass.isInternetConnected(activity)) {
                    var intent = new Intent(activity, PremiumActivity.class);
                    intent.putExtra("amlksdlasmdalksmdlaksmdlaksmdalksmdalksmdlaksmdlkasmdal", true);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    boolean status = new PremiumUser(activity).getPremiumUser();
                    if (!status)
                        HomeActivity.showNoInternetDialog(activity);
                    else {
                        var intent = new Intent(activity, PremiumActivity.class);
                        intent.putExtra("amlksdlasmdalksmdlaksmdlaksmdalksmdalksmdlaksmdlkasmdal", true);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
                break;
            case 8:
                activity.openedFromSplash = false;
                activity.disableButtons();
                activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
                var firstRunUpdates = activity.firstRunPrefs.getBoolean("isFirstRun", true);
                if (firstRunUpdates) activity.showPrivacyDialog();
                else {
                    // Falls back to the general settings screen when no system update screen exists
                    Intent intent = new Intent("android.settings.SYSTEM_UPDATE_SETTINGS");
                    // MATCH_DEFAULT_ONLY limits the query to activities that accept an implicit
                    // intent; a null or empty list means none can handle the update action.
                    var updatesActivity = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    boolean isIntentSafe = updatesActivity != null && updatesActivity.size() > 0;
                    if (!isIntentSafe) intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A SecurityException from the launch is caught so enableButtons below still
                    // runs.
                    try {
                        activity.startActivity(intent);
                    } catch (SecurityException e) {
                    }
                    activity.enableButtons();
                }
                break;
            case 9:
                // Scan path: canRequest is set before the ad is shown and no first-run check is
                // made; HomeActionCallback index 0 opens the app list in scan mode.
                InterstitialManager.canRequest = true;
                activity.disableButtons();
                var interstitial = new InterstitialManager();
                interstitial.showInterstitial(activity, new HomeActionCallback(activity, 0));
                break;
            case 10:
                activity.disableButtons();
                activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
                var firstRunSystemApps = activity.firstRunPrefs.getBoolean("isFirstRun", true);
                if (firstRunSystemApps) activity.showPrivacyDialog();
                else {
                    if (activity.openedFromSplash) {
                        activity.openedFromSplash = false;
                        var intent = new Intent(activity, AppsActivity.class);
                        intent.putExtra("status", "system");
                        activity.startActivity(intent);
                        activity.enableButtons();
                        // return leaves onClick just as break would, since nothing follows the
                        // switch.
                        return;
                    }

                    var interstitial1 = new InterstitialManager();
                    // SystemAppsCallback opens the list with status "system" after the ad.
                    interstitial1.showInterstitial(activity, new SystemAppsCallback(activity));
                }
                break;
            case 11:
                activity.disableButtons();
                activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
                var firstRunInstalled = activity.firstRunPrefs.getBoolean("isFirstRun", true);
                if (firstRunInstalled) activity.showPrivacyDialog();
                else {
                    if (activity.openedFromSplash) {
                        activity.openedFromSplash = false;
                        var intent = new Intent(activity, AppsActivity.class);
                        intent.putExtra("status", "installed");
                        activity.startActivity(intent);
                        activity.enableButtons();
                        return;
                    }
                    var interstitial1 = new InterstitialManager();
                    // InstalledAppsCallback index 0 opens the list with status "installed" after
                    // the ad.
                    interstitial1.showInterstitial(activity, new InstalledAppsCallback(activity, 0));
                }
                break;
            default:
                // Every index from 12 up, and any negative one, lands here and leads to the scan
                // history screen; HomeActionCallback index 13 opens it after the ad.
                activity.disableButtons();
                activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
                var firstRunHistory = activity.firstRunPrefs.getBoolean("isFirstRun", true);
                if (firstRunHistory) activity.showPrivacyDialog();
                else {
                    if (activity.openedFromSplash) {
                        activity.openedFromSplash = false;
                        activity.startActivity(new Intent(activity, ShowScanHistoryActivity.class));
                        activity.enableButtons();
                        return;
                    }
                    var interstitial1 = new InterstitialManager();
                    interstitial1.showInterstitial(activity, new HomeActionCallback(activity, 13));
                }
                break;
        }
    }
}
