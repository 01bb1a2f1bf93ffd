/*
 * Handles alert button presses for NewHomeActivity. The dialog is always dismissed first, and the
 * index picks any follow-up.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;

/**
 * NewHomeActivity's alert buttons, as HomeDialogClickListener on the home screen: 0 closes the
 * no-internet dialog and 1 also opens system settings, both giving the tiles back; 2 closes the
 * exit dialog and 3 also finishes every activity in the task's affinity.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int index;
    public final NewHomeActivity activity;

    public DialogChoiceListener(NewHomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every index dismisses first, so each case below only adds its follow-up.
        dialog.dismiss();
        switch (index) {
            case 0:
                activity.enableButtons();
                break;
            case 1:
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                activity.enableButtons();
                break;
            case 2:
                // Index 2 only closes the dialog and leaves the buttons as they are.
                break;
            default:
                // Index 3 and any other value finish every activity in the task's affinity, not
                // just this screen.
                activity.finishAffinity();
                break;
        }
    }
}
