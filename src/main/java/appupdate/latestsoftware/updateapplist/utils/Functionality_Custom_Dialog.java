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

/**
 * Builds a rounded, transparent-backed alert dialog from the functionality_working_dialog layout
 * and exposes its message text, done button and close view. The AlertDialog is held in a static
 * field, so each new instance replaces the shared dialog, and show and dismiss calls from any
 * instance act on the most recently built one.
 */
public class Functionality_Custom_Dialog {
    /**
     * Static and overwritten by every constructor call. An older instance's showDialog therefore
     * shows the newest dialog, not its own.
     */
    public static AlertDialog alertDialog;

    public TextView doneBtn;
    public LinearLayout crossImage;
    public TextView dialogMessage;
    public AlertDialog.Builder builder;
    public Functionality_Custom_Dialog(Context context){

        View view = LayoutInflater.from(context).inflate(R.layout.functionality_working_dialog, null);
        dialogMessage = view.findViewById(R.id.messageText);
        doneBtn = view.findViewById(R.id.done_buttonID);
        crossImage = view.findViewById(R.id.cancel_button);

        builder = new AlertDialog.Builder(context, R.style.RoundedCornersDialog);
        builder.setView(view);

        alertDialog = builder.create();

        // Back presses and outside taps do not close it. It closes only through dismissDialog or
        // through whatever handler a caller attaches to the exposed views.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// to remove corners
    }

    /**
     * Sets the message text and shows the dialog in one step.
     */
    public void dialogMessage(String message){
        dialogMessage.setText(message);
        if (alertDialog != null) {
            alertDialog.show();
        }
    }
    public void showDialog(){
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    public void dismissDialog(){
        if(alertDialog!=null) {
            alertDialog.dismiss();
        }
    }
}
