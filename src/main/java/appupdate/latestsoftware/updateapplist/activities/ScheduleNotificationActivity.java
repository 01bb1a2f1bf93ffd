/*
 * Lets the user choose and lock the interval of the update reminder and grants what Android needs
 * to fire it. The switch's notification request comes back in onRequestPermissionsResult.
 * canSchedule then chooses between startSchedule and the exact-alarm dialog, whose settings page
 * returns through exactAlarmLauncher. Every successful path ends in startSchedule, which reads the
 * saved interval from SharedPrefHelperClass and locks the radio buttons. Non-premium users also
 * get an adaptive banner inside the shimmer view.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.callbacks.DismissClickListener;
import app.callbacks.PermissionClickListener;
import app.callbacks.ScheduleAdListener;
import app.callbacks.ScheduleClickListener;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.databinding.ActivityScheduleNotificationBinding;
import appupdate.latestsoftware.updateapplist.utils.NotificationUtils;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;
import appupdate.latestsoftware.updateapplist.utils.SharedPrefHelperClass;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Reminder settings: a switch turns the update reminder on or off, and three radio buttons pick its
 * interval (saved as 1 = a day, 2 = a week, 3 = a month). Turning it on asks for the notification
 * and exact-alarm permissions when missing, then sets the first reminder; ReminderBroadcast and
 * OnNotificationClosed go on from there. The interval is locked while the reminder is on.
 */
public class ScheduleNotificationActivity extends AppCompatActivity {
    public ActivityScheduleNotificationBinding binding;
    /**
     * Holds the saved switch state and interval; onCreate reads them to restore the screen, and
     * startSchedule reads the interval again.
     */
    public SharedPrefHelperClass prefsManager;
    /**
     * Stays null for premium users, which onDestroy checks.
     */
    public AdView adView;

    /**
     * Back from the exact-alarm settings page: the reminder is set once alarms are allowed.
     */
    public final ActivityResultLauncher<Intent> exactAlarmLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Both launchers are field initializers so they are registered before the activity
                // starts, as the Activity Result API requires. The result code is ignored and the
                // permission is checked again directly, so leaving the page without allowing
                // alarms does nothing.
                if (canSchedule()) {
                    startSchedule();
                }
            });

    /**
     * Back from the app's settings page: goes on as the switch does once notifications are allowed.
     */
    public final ActivityResultLauncher<Intent> notificationLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // The chain goes on only if notifications were allowed on that page; a denial
                // there ends it with no message.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    if (canSchedule()) {
                        startSchedule();
                    } else {
                        requestSchedulePermission();
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScheduleNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getString(R.string.settings_reminders));
        prefsManager = new SharedPrefHelperClass(this);

        // The radios are disabled when the reminder was left on, which restores the lock across
        // launches.
        boolean switchState = prefsManager.getSwitchStateFromShared();
        int selectedRadio = prefsManager.getSelectedRadioFromShared();
        binding.notificationSwitch.setChecked(switchState);
        // A stored value other than 1, 2 or 3 leaves every radio unchecked, yet startSchedule
        // treats such a value as a month.
        binding.firstRadioButton.setChecked(selectedRadio == 1);
        binding.secondRadioButton.setChecked(selectedRadio == 2);
        binding.thirdRadioButton.setChecked(selectedRadio == 3);
        binding.firstRadioButton.setEnabled(!switchState);
        binding.secondRadioButton.setEnabled(!switchState);
        binding.thirdRadioButton.setEnabled(!switchState);
        // Listener modes 0 to 2 belong to the three radios, and mode 3 belongs to the switch row.
        binding.firstRadioButton.setOnClickListener(new ScheduleClickListener(this, 0));
        binding.secondRadioButton.setOnClickListener(new ScheduleClickListener(this, 1));
        binding.thirdRadioButton.setOnClickListener(new ScheduleClickListener(this, 2));
        // The switch itself is not clickable: its row flips it, so the listener sees one change.
        binding.switchLayout.setOnClickListener(new ScheduleClickListener(this, 3));

        // The banner loads inside the shimmer, which stops shining once the ad is in.
        binding.shimmerView.startShimmer();
        // Premium users get no AdView, so adView stays null and the lifecycle check skips it.
        if (new PremiumUser(this).getPremiumUser()) {
            binding.shimmerView.setVisibility(View.GONE);
        } else {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_ad_id));
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The adaptive size takes a width in dp, so the pixel width is divided by density.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
            binding.shimmerView.addView(adView);
            adView.setAdListener(new ScheduleAdListener(this, 1));
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Exact alarms need the user's permission from Android 12 (API 31) on.
     */
    public boolean canSchedule() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
        }
        return true;
    }

    /**
     * Sets the first reminder after the chosen interval (a day, a week, otherwise a month) and
     * locks the interval while the reminder is on.
     */
    public void startSchedule() {
        // Durations are in milliseconds. A day is 86,400,000 and a week 604,800,000, both within
        // int range, but 30 days is 2,592,000,000, past the int maximum of 2,147,483,647, so that
        // product starts from 30L. Any stored value other than 1 and 2 lands in the month branch.
        int selectedRadio = prefsManager.getSelectedRadioFromShared();
        long triggerTime;
        if (selectedRadio == 1) {
            triggerTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000);
        } else if (selectedRadio == 2) {
            triggerTime = System.currentTimeMillis() + (7 * 24 * 60 * 60 * 1000);
        } else {
            triggerTime = System.currentTimeMillis() + (30L * 24 * 60 * 60 * 1000);
        }
        // The trigger is wall-clock time counted from this call, so the first reminder comes one
        // interval after the reminder is turned on.
        new NotificationUtils(this).setReminder(triggerTime, "Update Reminder", "Keep your apps updated", 3);
        // The radios are disabled only after the reminder is set, so a path that stops at a
        // permission leaves the interval editable.
        binding.firstRadioButton.setEnabled(false);
        binding.secondRadioButton.setEnabled(false);
        binding.thirdRadioButton.setEnabled(false);
    }

    /**
     * Asks to allow exact alarms; "Allow" opens their settings page through exactAlarmLauncher.
     */
    public void requestSchedulePermission() {
        // The positive button is built with a null listener and gets a real one after show(),
        // because getButton returns null until the dialog is shown. A listener set on the button
        // view also keeps the dialog from closing by itself, so DismissClickListener is given the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.reminder_exact_alarm_message)
                .setPositiveButton(R.string.reminder_allow, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DismissClickListener(this, dialog, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1002 is the notification request made by the switch.
        if (requestCode == 1002) {
            // An empty grantResults means the request was interrupted, and it is handled like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (canSchedule()) {
                    startSchedule();
                } else {
                    requestSchedulePermission();
                }
            } else {
                // With no rationale to show the user chose not to be asked again, so "Allow" then
                // opens the app's settings page instead of asking.
                Boolean openSetting = !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                // This is the AppCompat dialog; BUTTON_POSITIVE comes from DialogInterface, so the
                // android.app constant below applies to it as well.
                androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setMessage(openSetting ? R.string.reminder_notification_settings_message : R.string.reminder_notification_message)
                        .setPositiveButton(openSetting ? R.string.reminder_open_setting : R.string.reminder_allow, null)
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                dialog.show();
                // As in requestSchedulePermission, the listener is attached after show(), and it
                // gets openSetting and the dialog.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PermissionClickListener(this, openSetting, dialog, 1));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the banner; the check covers premium users, who have none.
        if (adView != null) {
            adView.destroy();
        }
    }
}
