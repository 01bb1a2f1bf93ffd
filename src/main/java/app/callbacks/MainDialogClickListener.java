/*
 * Handles dialog buttons on MainActivity: every index first dismisses the dialog. Then index 0
 * opens system settings and index 2 calls completeUpdate on the activity's update manager, while
 * index 1 and any other index do nothing more.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import appupdate.latestsoftware.updateapplist.activities.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                dialog.dismiss();
                // ACTION_SETTINGS opens the device's main settings screen rather than this app's
                // own page.
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                // Completes the already downloaded app update. The returned Task is not kept, so
                // this handler never sees the result.
                activity.updateManager.completeUpdate();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
