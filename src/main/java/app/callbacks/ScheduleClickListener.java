/*
 * Handles taps on the schedule screen: modes 0 to 2 save which of three radio options was picked,
 * and the default mode flips the notification switch, saves its state and, when turning on, goes
 * through the notification and scheduling permission checks before starting the schedule.
 */
package app.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import appupdate.latestsoftware.updateapplist.activities.ScheduleNotificationActivity;

public final class ScheduleClickListener implements View.OnClickListener {
    // 0-2: save the selected radio option 1-3, otherwise toggle the notification switch
    public final int mode;
    public final ScheduleNotificationActivity activity;
    public ScheduleClickListener(ScheduleNotificationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        switch (mode) {
            case 0:
                activity.prefsManager.saveSelectedRadioInShared(1);
                return;
            case 1:
                activity.prefsManager.saveSelectedRadioInShared(2);
                return;
            case 2:
                activity.prefsManager.saveSelectedRadioInShared(3);
                return;
            default:
                SwitchCompat notificationSwitch = activity.binding.notificationSwitch;
                // The switch is flipped here by hand, and its new state is read back from the
                // binding so the saved value matches what is shown.
                notificationSwitch.setChecked(!notificationSwitch.isChecked());
                boolean checked = activity.binding.notificationSwitch.isChecked();
                activity.prefsManager.saveSwitchStateInShared(checked);
                if (checked) {
                    // Below Android 13 there is no runtime notification permission, so the check
                    // is skipped; from Android 13 on, a missing POST_NOTIFICATIONS grant leads to
                    // the request below instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                            || ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        if (activity.canSchedule()) {
                            activity.startSchedule();
                        } else {
                            activity.requestSchedulePermission();
                        }
                    } else {
                        // The answer comes back to the activity's permission result callback with
                        // request code 1002; the schedule is not started here.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1002);
                    }
                } else {
                    // Turning the switch off only re-enables the three radio buttons, besides
                    // saving the off state above.
                    activity.binding.firstRadioButton.setEnabled(true);
                    activity.binding.secondRadioButton.setEnabled(true);
                    activity.binding.thirdRadioButton.setEnabled(true);
                }
        }
    }
}
