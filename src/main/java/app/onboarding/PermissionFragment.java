/*
 * Runs the permission step of onboarding: on API 33 and up it shows the notification request and
 * hides the storage row, and below that it hides the notification views. onCreateView wires
 * ButtonClickListener with ids 0, 1 and 2, and an AgreementCheckListener on the checkbox. Those
 * listeners read and write this fragment's public fields, which exist only once the view is built.
 * Permission requests they start come back to onRequestPermissionsResult. On a grant it stores
 * "agrees" as true, ticks the checkbox and hides the button; on a denial it shows a toast and
 * re-enables the button.
 */
package app.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import app.tasks.PurchaseCallback;

import appupdate.latestsoftware.updateapplist.R;

public class PermissionFragment extends Fragment {

    public static final int NOTIFICATION_BUTTON_ID = 0;

    public TextView storageText;

    public AppCompatButton storageButton;

    public AppCompatButton notificationButton;
    public TextView notificationBody;
    /**
     * Each shown write, here and in the listeners, fetches the "AGREEMENT" preferences into this
     * field first, so it is always set before use.
     */
    public SharedPreferences agreementPrefs;

    public CheckBox agreeCheckBox;

    /**
     * Counts notification denials since the last grant. It lives only in this instance, so a
     * recreated fragment starts again at 0.
     */
    public int permissionDenials=0;
    public LinearLayout storageLayout;
    public LinearLayout notificationHeading;

    public PermissionFragment() {
        // Registers an activity result callback; the returned launcher is not kept.
        // Registration must happen before the fragment is created, which is why it sits in the
        // constructor.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PurchaseCallback(this, 16));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override

    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int apiLevel;
        View v = inflater.inflate( R.layout.fragment_frag_step4, container, false );
        // Views
        TextView privacyText = v.findViewById(R.id.privacytextlink);
        // PermissionFragment buttons and text
        notificationButton = v.findViewById(R.id.notification_accept_buttonID);
        notificationBody = v.findViewById(R.id.tv_notification_body);
        notificationHeading = v.findViewById(R.id.notification_heading);
        storageLayout =v.findViewById(R.id.lt_storage);
        storageText = v.findViewById(R.id.tv_txt_storage);
        apiLevel=android.os.Build.VERSION.SDK_INT;
        // Greater than 32 is the same test as the TIRAMISU (33) check in ButtonClickListener, so
        // the visible controls match what a click will do.
        if( apiLevel> 32) {
            // The notification permission is requested from API level 33.
            notificationButton.setVisibility(View.VISIBLE);
            notificationHeading.setVisibility(View.VISIBLE);
            notificationBody.setVisibility(View.VISIBLE);
            storageText.setVisibility(View.GONE);
            storageLayout.setVisibility(View.GONE);

        }
        else{
            notificationButton.setVisibility(View.GONE);
            notificationHeading.setVisibility(View.GONE);
            notificationBody.setVisibility(View.GONE);
        }

        // ButtonClickListener treats 0 as the notification button.
        notificationButton.setOnClickListener(new ButtonClickListener(this, NOTIFICATION_BUTTON_ID));
        storageButton = v.findViewById(R.id.storage_accept_buttonID);
        // Both branches make the storage button visible, so its own visibility does not depend on
        // the API level here.
        if( apiLevel <= 29) {
            storageButton.setVisibility(View.VISIBLE);
        }
        else{
            storageButton.setVisibility(View.VISIBLE);
        }
        storageButton.setOnClickListener(new ButtonClickListener(this, 1));
        // Id 2 matches no case in ButtonClickListener, so it falls to the default branch that
        // opens the policy link.
        privacyText.setOnClickListener(new ButtonClickListener(this, 2));


        // Checkbox
        agreeCheckBox = v.findViewById(R.id.checkbox);
        agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));

        return v;
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {


        // Each request code carries one permission, so only grantResults[0] is read. An interrupted
        // request delivers empty arrays and counts as not granted.
        switch (requestCode) {

            case 1002:{
                // This receives the permission state of Notifications.
                // It is only requested from API level 33.
                //Tracks number of denials and auto-agrees after 2nd denial
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    this.agreementPrefs = this.requireActivity().getApplicationContext().getSharedPreferences("AGREEMENT", Context.MODE_PRIVATE);
                    this.agreementPrefs.edit().putBoolean("agrees", true).apply();
                    this.agreeCheckBox.setChecked(true);
                    this.notificationButton.setVisibility(View.GONE);
                    // A grant resets the count, so later denials start from one again.
                    this.permissionDenials = 0;
                } else{
                    Toast.makeText(this.getActivity(), "Permission Not granted", Toast.LENGTH_SHORT).show();
                    this.permissionDenials +=1;

                    // Worked trace: the first denial sets the count to 1, shows the toast and
                    // re-enables the button. The second sets it to 2, so agreement is stored, the
                    // box is ticked and the button is hidden. Only the exact value 2 triggers
                    // this, so a third denial adds nothing more.
                    if (this.permissionDenials == 2) {
                        this.notificationButton.setClickable(false);
                        this.agreementPrefs = this.requireActivity().getApplicationContext().getSharedPreferences("AGREEMENT", Context.MODE_PRIVATE);
                        this.agreementPrefs.edit().putBoolean("agrees", true).apply();
                        this.agreeCheckBox.setChecked(true);
                        this.notificationButton.setVisibility(View.GONE);

                    }
                    // This runs after the block above, so even on the second denial the now hidden
                    // button is made clickable again.
                    this.notificationButton.setClickable(true);
                }

                break;
            }

            // Storage result. As the last case it needs no break, and it has no denial counter, so
            // the request can be retried any number of times.
            case 1010:{
                if (grantResults.length > 0 && grantResults[0] == (PackageManager.PERMISSION_GRANTED)) {
                    this.agreementPrefs = this.requireActivity().getApplicationContext().getSharedPreferences("AGREEMENT", Context.MODE_PRIVATE);
                    this.agreementPrefs.edit().putBoolean("agrees", true).apply();
                    this.agreeCheckBox.setChecked(true);
                    this.storageButton.setClickable(true);
                    this.storageButton.setVisibility(View.GONE);
                }
                else{
                    this.storageButton.setClickable(true);
                    // A denial only re-enables the button and warns; agreement is not recorded.
                    Toast.makeText(this.getActivity(), "Permissions are Required!", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }






}
