/*
 * Handles the intro's proceed tap by checking the stored agreement flag. With the flag set, it
 * marks the intro and first run as done, closes the dialog and opens the premium screen. Without
 * it, it holds the pager on the fourth page, relabels the shared button and asks the user to tick
 * the checkbox.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.MainActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;

public final class AgreementClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final ViewPager2 pager;

    public AgreementClickListener(
            MainActivity activity,
            Dialog _dialog,
            ViewPager2 _pager) {
        this.activity = activity;
        dialog = _dialog;
        pager = _pager;
    }

    @Override
    public final void onClick(View view) {
        // Read from the application context's preferences; an unset flag counts as not agreed.
        final boolean agrees = activity.getApplicationContext()
                .getSharedPreferences("AGREEMENT", Context.MODE_PRIVATE)
                .getBoolean("agrees", false);

        if (agrees) {
            var preferences = activity.getSharedPreferences("FOR INTRO", Context.MODE_PRIVATE);
            var edit = preferences.edit();
            edit.putBoolean("forintro", true);
            edit.apply();
            activity.firstRunPrefs = activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
            dialog.dismiss();
            // Clearing isFirstRun lets the home menu handlers, which read the same "FirstRun"
            // file, skip the privacy dialog.
            activity.firstRunPrefs.edit().putBoolean("isFirstRun", false).apply();
            // fromSplash marks this launch as coming from the intro; MainActivity is not finished
            // here.
            activity.startActivity(new Intent(activity, PremiumActivity.class).putExtra("fromSplash", true));
        } else {
            // Item 3 is the fourth page, counted from zero. letsGoButton is static, so it belongs to
            // the class rather than to this activity.
            pager.setCurrentItem(3);
            MainActivity.letsGoButton.setText(R.string.skip);
            Toast.makeText(activity, activity.getResources().getString(R.string.checkbox_to_proceed), Toast.LENGTH_SHORT).show();
        }
    }
}
