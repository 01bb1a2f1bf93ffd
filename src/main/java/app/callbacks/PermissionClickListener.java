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

/**
 * Mode 0 serves HomeActivity and every other mode ScheduleNotificationActivity. The activity must
 * match the mode or the cast throws.
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;
    public final Boolean granted;
    public final AppCompatDialog dialog;

    public PermissionClickListener(AppCompatActivity appCompatActivity, Boolean bool, AppCompatDialog dialogFragmentBase, int i) {
        mode = i;
        activity = appCompatActivity;
        granted = bool;
        dialog = dialogFragmentBase;
    }

    @Override
    public final void onClick(View view) {
        int i = mode;
        AppCompatDialog dialogFragmentBase = dialog;
        Boolean bool = granted;
        AppCompatActivity appCompatActivity = activity;
        switch (i) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) appCompatActivity;
                int homeFlags = HomeActivity.defaultFlags;

                // granted is unboxed here, so a null value throws NullPointerException. When true,
                // the app's own settings page opens; otherwise POST_NOTIFICATIONS is passed with
                // code 1002.
                if (bool) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", homeActivity.getPackageName(), null));
                    homeActivity.notificationLauncher.launch(intent);
                } else {
                    ActivityCompat.requestPermissions(homeActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            1002);
                }

                // The dialog closes on both paths. Only the home screen re-enables its buttons.
                dialogFragmentBase.dismiss();
                homeActivity.enableButtons();
                break;
            default:
                ScheduleNotificationActivity scheduleNotificationActivity = (ScheduleNotificationActivity) appCompatActivity;
                int scheduleFlags = ScheduleNotificationActivity.defaultFlags;
                if (bool) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", scheduleNotificationActivity.getPackageName(), null));
                    scheduleNotificationActivity.notificationLauncher.launch(intent);
                } else {
                    ActivityCompat.requestPermissions(scheduleNotificationActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            1002);
                }

                dialogFragmentBase.dismiss();
                break;
        }
    }
}
