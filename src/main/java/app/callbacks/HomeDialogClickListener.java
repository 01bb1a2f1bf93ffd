package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;

/**
 * Index 0 dismisses, 1 dismisses and opens system settings; both give the home tiles back.
 * Index 2 and higher close exitDialog rather than the dialog that was clicked, and 3 and
 * higher also finish every activity in the task's affinity.
 */
public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final HomeActivity activity;

    public HomeDialogClickListener(HomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                dialog.dismiss();
                activity.enableButtons();
                break;
            case 1:
                dialog.dismiss();
                activity.enableButtons();
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case 2:
                activity.exitDialog.dismiss();
                break;
            default:
                activity.exitDialog.dismiss();
                activity.finishAffinity();
                break;
        }
    }
}
