/*
 * Handles two follow-ups on the home screen against the HomeActivity it was built with. The ad
 * path applies the same online-or-premium rule as the other home callbacks and re-enables the
 * buttons after each launch.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import listeners.AdFinishedListener;

/**
 * Serves two callers. onAdFinished opens the app list with status "system". onActivityResult
 * ignores its argument and only reports the current notification permission as a toast.
 */
public final class SystemAppsCallback implements AdFinishedListener, ActivityResultCallback<ActivityResult> {
    public final HomeActivity activity;

    public SystemAppsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult o) {
        // The permission is checked again here, so the toast reports its state at the moment of
        // return.
        if (activity.hasNotificationPermission())
            Toast.makeText(activity, "Permssion Granted", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, "Permssion Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAdFinished() {
        if (HelperClass.isInternetConnected(activity)) {
            var intent = new Intent(activity, AppsActivity.class);
            intent.putExtra("status", "system");
            activity.startActivity(intent);
            activity.enableButtons();
        } else {
            // Offline, only users whose stored premium flag is true reach the list; others get the
            // no-internet dialog instead, and the buttons are not re-enabled here.
            boolean status = new PremiumUser(activity).getPremiumUser();
            if (!status)
                HomeActivity.showNoInternetDialog(activity);
            else {
                var intent = new Intent(activity, AppsActivity.class);
                intent.putExtra("status", "system");
                activity.startActivity(intent);
                activity.enableButtons();
            }
        }
    }
}
