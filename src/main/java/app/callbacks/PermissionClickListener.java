/*
 * Handles the button on a notification-permission dialog: when granted is true it opens this app's
 * system details settings through the activity's notificationLauncher, otherwise it asks for
 * POST_NOTIFICATIONS at runtime, and then it dismisses the dialog. Mode 0 expects a HomeActivity
 * and also re-enables its buttons; every other mode expects a ScheduleNotificationActivity, and a
 * mismatched activity makes the cast throw.
 */
package app.callbacks;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.ScheduleNotificationActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;
    /**
     * Unboxed in onClick, so a null value throws NullPointerException on click.
     */
    public final Boolean granted;
    public final AppCompatDialog dialog;

    public PermissionClickListener(AppCompatActivity activity, Boolean granted, AppCompatDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.granted = granted;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) activity;

                if (granted) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI built from this app's package name points the details
                    // screen at this app rather than at a general list.
                    intent.setData(Uri.fromParts("package", homeActivity.getPackageName(), null));
                    homeActivity.notificationLauncher.launch(intent);
                } else {
                    // The request is asynchronous: the answer arrives later in the activity's
                    // permission-result callback with request code 1002, after the dialog below is
                    // already dismissed.
                    ActivityCompat.requestPermissions(homeActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            1002);
                }

                dialog.dismiss();
                homeActivity.enableButtons();
                break;
            default:
                ScheduleNotificationActivity scheduleNotificationActivity = (ScheduleNotificationActivity) activity;
                if (granted) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", scheduleNotificationActivity.getPackageName(), null));
                    scheduleNotificationActivity.notificationLauncher.launch(intent);
                } else {
                    ActivityCompat.requestPermissions(scheduleNotificationActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            1002);
                }

                dialog.dismiss();
                break;
        }
    }
}
