/*
 * Saves the agreement checkbox state as the boolean "agrees" in the private "AGREEMENT"
 * preferences, and stores the preferences handle in the fragment's shared agreementPrefs field
 * each time.
 */
package app.onboarding;

import android.content.Context;
import android.widget.CompoundButton;

public final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    // Stores the checkbox state as a SharedPreference.
    public final PermissionFragment fragment;

    public AgreementCheckListener(final PermissionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        // This also runs when other code calls setChecked with a new value, so a permission grant
        // writes the same flag again here; apply saves in the background.
        if (isChecked) {
            this.fragment.agreementPrefs = this.fragment.requireActivity().getApplicationContext().getSharedPreferences("AGREEMENT", Context.MODE_PRIVATE);
            this.fragment.agreementPrefs.edit().putBoolean("agrees", true).apply();
        } else {
            this.fragment.agreementPrefs = this.fragment.requireActivity().getApplicationContext().getSharedPreferences("AGREEMENT", Context.MODE_PRIVATE);
            this.fragment.agreementPrefs.edit().putBoolean("agrees", false).apply();
        }
    }
}
