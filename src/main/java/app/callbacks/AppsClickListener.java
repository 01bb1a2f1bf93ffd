/*
 * Handles two buttons of the apps screen: mode 0 stops a running scan, and any other mode closes
 * the disconnect dialog and runs the activity's back-press handling.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;

public final class AppsClickListener implements View.OnClickListener {
    // 0: stop the running scan, otherwise close the disconnect dialog and go back
    public final int mode;
    public final AppsActivity activity;
    public AppsClickListener(AppsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        if (mode == 0) {
            // The scan loop in AppLoadTask tests isActive before each app, so the scan ends after
            // the app in progress rather than at once.
            activity.isActive = false;
            // Made unclickable and restyled so a second tap cannot repeat the stop while the loop
            // winds down.
            activity.stopScanButton.setClickable(false);
            activity.stopScanButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_bg_light_green));
            activity.stopScanButton.setText("Stopping...");
            activity.stopScanButton.setTextColor(activity.getResources().getColor(R.color.black));
            Toast.makeText(activity, "Scanning Stopping...", Toast.LENGTH_SHORT).show();
        } else {
            activity.disconnectDialog.dismiss();
            AppsActivity.callBackPressedSuper(activity);
        }
    }
}
