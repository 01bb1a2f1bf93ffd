/*
 * Acts on the Allow button of the notification permission dialog in one of two ways, fixed at
 * construction by openSettings: it opens the app's system settings page or it raises the runtime
 * request. Both ways then close the dialog and call enableButtons.
 */
package listeners;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;

/**
 * NewHomeActivity's "Allow" on the notification permission dialog, as PermissionClickListener on
 * the home screen: after a permanent denial it opens the app's settings page, else it asks for
 * POST_NOTIFICATIONS (code 1002); the dialog closes and the tiles come back either way.
 */
public final class PermissionAllowListener implements View.OnClickListener {
    public final int index;
    public final NewHomeActivity activity;
    /**
     * Boxed Boolean that onClick unboxes, so it must not be null.
     */
    public final Boolean openSettings;
    public final Dialog dialog;

    public PermissionAllowListener(NewHomeActivity activity, Boolean openSettings, Dialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.openSettings = openSettings;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (openSettings) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            // Launched for a result rather than with startActivity, so coming back from the
            // settings page delivers a callback through the activity's launcher.
            activity.activityResultLauncher.launch(intent);
        } else {
            // 1002 is the request code the activity's onRequestPermissionsResult receives; the
            // request is asynchronous, so the dialog is dismissed before the user answers.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1002);
        }
        dialog.dismiss();
        activity.enableButtons();
    }
}
