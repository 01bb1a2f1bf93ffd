/*
 * Builds a loading dialog that covers the whole window and cannot be cancelled, so it goes away
 * only when the screen dismisses the fragment.
 */
package ads;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import appupdate.latestsoftware.updateapplist.R;

/**
 * The full-screen dialog a screen puts up while the app-open ad comes up over it; the screen
 * closes it when it hears that the ad was shown or dismissed.
 */
public class AdSettingsHolder extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.NoActionBar);
        dialog.setContentView(R.layout.loading_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and taps outside are ignored, so a screen that never hears shown or
        // dismissed keeps this dialog up.
        dialog.setCancelable(false);
        return dialog;
    }
}
