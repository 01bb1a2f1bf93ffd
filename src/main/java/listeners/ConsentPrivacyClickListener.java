/*
 * Opens the privacy options form from the splash and shows the message of any form error in a
 * short toast.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import appupdate.latestsoftware.updateapplist.activities.SplashActivity;

import com.google.android.ump.UserMessagingPlatform;

/**
 * The splash's privacy button: opens the consent privacy options form. A form that can't be shown
 * is reported in a toast.
 */
public final class ConsentPrivacyClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public ConsentPrivacyClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
            // A null error means no failure was reported, so no toast appears.
            if (formError != null) {
                Toast.makeText(activity, formError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
