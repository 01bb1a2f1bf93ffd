/*
 * Closes the given dialog on any click, then either finishes the data usage screen or, in mode 0,
 * sends the user to the system usage access settings through the activity's permission launcher
 * when access is not yet granted.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;

public final class AppDataUsageClickListener implements View.OnClickListener {
    // 0: open the usage access settings, otherwise close the screen
    public final int mode;
    public final AppDataUsageActivity activity;
    public final AlertDialog dialog;
    public AppDataUsageClickListener(AppDataUsageActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view){
        // Runs before the mode branch, so every click closes the dialog; in mode 0 with access
        // already granted, this is all that happens.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (mode != 0) {
            activity.finish();
            return;
        }

        if (!AppDataUsageActivity.hasUsageAccess(activity)) {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            activity.permissionLauncher.launch(intent);
        }
    }
}
