/*
 * Closes the dialog it was built with and gives the home tiles back in one step.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;

/** NewHomeActivity's "Deny" on the notification permission dialog: closes it, tiles come back. */
public final class DialogCloseListener implements View.OnClickListener {
    public final int index;
    public final NewHomeActivity activity;
    public final Dialog dialog;

    public DialogCloseListener(NewHomeActivity activity, Dialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed before the tiles are re-enabled, so they become usable once the dialog is
        // gone.
        dialog.dismiss();
        activity.enableButtons();
    }
}
