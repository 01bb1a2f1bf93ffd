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

    public DismissClickListener(AppCompatActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) activity;
                AppCompatDialog appCompatDialog = (AppCompatDialog) dialog;
                appCompatDialog.dismiss();
                homeActivity.enableButtons();
                break;
            default:
                ScheduleNotificationActivity scheduleNotificationActivity = (ScheduleNotificationActivity) activity;
                AlertDialog alertDialog = (AlertDialog) dialog;
                // The dialog closes before the exact-alarm settings screen is launched through
                // exactAlarmLauncher (in this task, so its result comes back when the user returns).
                alertDialog.dismiss();
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                scheduleNotificationActivity.exactAlarmLauncher.launch(intent);
                break;
        }
    }
}
