/*
 * Builds a dialog from the functionality_working_dialog layout that cannot be cancelled and has a
 * transparent window background. It exposes the message text, done button and close area for
 * callers to wire up. The AlertDialog sits in a static field, so each new instance replaces the
 * dialog that every instance shows and dismisses.
 */
package appupdate.latestsoftware.updateapplist.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import appupdate.latestsoftware.updateapplist.R;

public class Functionality_Custom_Dialog_Day  {


    /**
     * This field is static, so the dialog from the most recent constructor is the one every
     * instance controls.
     */
    public static AlertDialog alertDialog;
    public AlertDialog.Builder builder;
    public TextView dialogMessage;
    public LinearLayout crossImage;
    public TextView doneBtn;

    public Functionality_Custom_Dialog_Day(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.functionality_working_dialog, null);

        dialogMessage = dialogView.findViewById(R.id.messageText);
        doneBtn = dialogView.findViewById(R.id.done_buttonID);
        crossImage = dialogView.findViewById(R.id.cancel_button);

        builder = new AlertDialog.Builder(context, R.style.RoundedCornersDialog);
        builder.setView(dialogView);

        alertDialog = builder.create();
        // The dialog cannot be cancelled, so Back and outside taps do not close it. A caller has
        // to call dismissDialog.
        alertDialog.setCancelable(false);

        // The transparent window background lets the rounded corners from RoundedCornersDialog
        // show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * The text is set before showing, so the dialog never appears with its old message.
     */
    public void dialogMessage(String message) {
        dialogMessage.setText(message);
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    public void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void showDialog() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }


}
