/*
 * Handles clicks for three controls of PermissionFragment, choosing the behavior by the id fixed
 * at construction: 0 for the notification permission, 1 for the storage permission, and any other
 * value opens the policy link in a browser. Each permission branch first disables its button. It
 * then either requests the permission, leaving the result to the fragment's
 * onRequestPermissionsResult under the matching request code, or, when the permission is already
 * granted, records agreement, ticks the checkbox and hides the button. It reads and writes the
 * fragment's view fields, so it only works after the fragment's onCreateView has assigned them.
 */
package app.onboarding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class ButtonClickListener implements View.OnClickListener {

    // Class to listen for button clicks in this fragment

    public final int buttonId;
    public final PermissionFragment fragment;

    public ButtonClickListener(final PermissionFragment fragment, final int buttonId) {
        super();
        this.buttonId = buttonId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {

        switch (this.buttonId) {

            case 0: {
                // This case deals with the Notification permission.
                // The permission is only requested from API level 33.
                this.fragment.notificationButton.setClickable(false);
                boolean perm_granted;
                // Below API 33 there is no runtime notification permission to ask for, so it
                // counts as granted and the else branch runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    int get_perm;
                    get_perm = ContextCompat.checkSelfPermission(this.fragment.getActivity(), Manifest.permission.POST_NOTIFICATIONS);
                    perm_granted = get_perm == PackageManager.PERMISSION_GRANTED;
                }
                else {

                    perm_granted = true;
                }
                if (!perm_granted) {
                    // Code 1002 must match the fragment's handler, which makes the button
                    // clickable again after a denial.
                    this.fragment.requestPermissions(new String[]{ Manifest.permission.POST_NOTIFICATIONS}, 1002);
                }
                else{
                    this.fragment.notificationButton.setVisibility(View.GONE);
                    this.fragment.agreementPrefs = this.fragment.requireActivity().getApplicationContext().getSharedPreferences("AGREEMENT", Context.MODE_PRIVATE);
                    this.fragment.agreementPrefs.edit().putBoolean("agrees", true).apply();
                    // Checking the box also fires AgreementCheckListener, which stores the same
                    // true value again.
                    this.fragment.agreeCheckBox.setChecked(true);
                    this.fragment.agreeCheckBox.setClickable(true);

                }

                break;
            }
            case 1: {

                // This case deals with the Storage permission.
                this.fragment.storageButton.setClickable(false);
                boolean perm_granted;
                int get_perm;
                get_perm = ContextCompat.checkSelfPermission(this.fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                perm_granted = get_perm == PackageManager.PERMISSION_GRANTED;
                if (!perm_granted) {
                    // The result arrives under code 1010; until then the button stays unclickable.
                    this.fragment.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1010);
                }
                else{
                    this.fragment.agreementPrefs = this.fragment.requireActivity().getApplicationContext().getSharedPreferences("AGREEMENT", Context.MODE_PRIVATE);
                    this.fragment.agreementPrefs.edit().putBoolean("agrees", true).apply();
                    this.fragment.agreeCheckBox.setChecked(true);
                    this.fragment.storageButton.setVisibility(View.GONE);
                }

                break;
            }
            default: {
                // This button directs the user to the privacy policy.
                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example"));
                this.fragment.startActivity(browserIntent);
                return;
            }
        }


    }


}
