/*
 * Click handler shared by two UpdateActivity buttons, which are told apart by the mode fixed at
 * construction. Any mode other than 0 opens the store listing for activity.packageName.
 */
package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.UpdateActivity;

/**
 * Handles the buttons of UpdateActivity: 0 closes the disconnect dialog and goes back, otherwise
 * the update button opens the app's store page.
 */
public final class UpdateActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final UpdateActivity activity;

    public UpdateActivityClickListener(UpdateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            // The dialog is dismissed before navigating back, so it is not left open over a screen
            // that is leaving.
            activity.disconnectDialog.dismiss();
            UpdateActivity.navigateBack(activity);
        } else {
            // The Play Store app when installed, otherwise the store page in a browser.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)));
            } catch (ActivityNotFoundException e) {
                // This runs when no app handles market: URIs. A failure to open the https listing
                // is not caught here.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)));
            }
        }
    }
}
