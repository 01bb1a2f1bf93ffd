package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.ScheduleNotificationActivity;

/**
 * Mode 0 needs a HomeActivity and an AppCompatDialog dialog. Every other mode needs a
 * ScheduleNotificationActivity and an AlertDialog, or the casts throw.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;
    public final Dialog dialog;

    public DismissClickListener(AppCompatActivity appCompatActivity, Dialog dialog, int i) {
        mode = i;
        activity = appCompatActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = mode;
        Dialog dialog = this.dialog;
        AppCompatActivity appCompatActivity = this.activity;
        switch (i) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) appCompatActivity;
                AppCompatDialog dialogFragmentBase = (AppCompatDialog) dialog;
                int homeFlags = HomeActivity.defaultFlags;
                dialogFragmentBase.dismiss();
                homeActivity.enableButtons();
                break;
            default:
                ScheduleNotificationActivity scheduleNotificationActivity = (ScheduleNotificationActivity) appCompatActivity;
                AlertDialog alertDialog = (AlertDialog) dialog;
                int scheduleFlags = ScheduleNotificationActivity.defaultFlags;
                // The dialog closes before the exact-alarm settings screen is launched through
                // exactAlarmLauncher (in this task, so its result comes back when the user returns).
                alertDialog.dismiss();
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                scheduleNotificationActivity.exactAlarmLauncher.launch(intent);
                break;
        }
    }
}
