/*
 * Drives the settings flows through the real screens under Robolectric: the theme and language
 * pickers, the first-run privacy dialog, the update reminder with its alarm and notification, and
 * the scan and push notifications. Each test taps the views a user would and starts the intent
 * each tap fires. It then checks the saved SharedPreferences, the shadow alarm and notification
 * managers, and what survives a simulated new start. setUp puts back the process-wide settings
 * that one test changes and the next would otherwise see.
 */
package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LanguageViewHolder;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.ScheduleNotificationActivity;
import appupdate.latestsoftware.updateapplist.activities.SettingsActivity;
import appupdate.latestsoftware.updateapplist.boradcastReceiver.ReminderBroadcast;
import appupdate.latestsoftware.updateapplist.service.MyFirebaseMessagingService;
import appupdate.latestsoftware.updateapplist.utils.Constants;
import appupdate.latestsoftware.updateapplist.utils.NotificationClass;
import appupdate.latestsoftware.updateapplist.utils.NotificationUtils;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * One day in milliseconds, 86,400,000; the L keeps the products below in long, since 30 * DAY
     * = 2,592,000,000 would overflow an int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() {
        AppStart.freshInstall();
        // Granted up front because the reminder and push tests read posted notifications, and
        // POST_NOTIFICATIONS is a runtime permission.
        shadowOf((Application) AppStart.context()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The default night mode is static in AppCompatDelegate and the theme test sets it to
        // MODE_NIGHT_YES, so it is put back before every test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Also static: the exact-alarm test turns it off, and every other reminder test expects
        // exact alarms to be allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @Test
    public void themeChoiceIsStoredAppliedAndKeptAtNextStart() {
        SettingsActivity settings = settings();
        settings.themeLayout.performClick();
        settings.themeDialog.findViewById(R.id.darktheme_radiobuttonID).performClick();
        settings.themeDialog.findViewById(R.id.themeselect_buttonID).performClick();
        // Lets the work the confirm button posted run before the saved value and the night mode
        // are read.
        AppStart.idle(Duration.ZERO);

        assertEquals("dark", prefs("theme").getString("theme", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(settings.themeDialog.isShowing());

        // Resetting the mode and calling onCreate again on the existing application acts as a new
        // start, so MODE_NIGHT_YES can only come back from the saved "dark".
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ((MyApplication) AppStart.context()).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void languageChoiceIsStoredAndHomeComesBackInIt() {
        SettingsActivity settings = settings();
        settings.languageLayout.performClick();
        // Taken right after the tap that opened the picker, because any later dialog would become
        // the latest one instead.
        Dialog picker = ShadowDialog.getLatestDialog();
        // Position 2, the third row, is expected to save "bn".
        pickLanguage(settings.languageRecyclerView, 2);
        picker.findViewById(R.id.languageselect_buttonID).performClick();
        AppStart.idle(Duration.ZERO);

        assertEquals("bn", prefs("language").getString("language", ""));
        assertFalse(picker.isShowing());

        // A new process starts in English; the stored language must be put in force again.
        Locale.setDefault(Locale.ENGLISH);
        Configuration english = new Configuration();
        english.setLocale(Locale.ENGLISH);
        AppStart.context().getResources().updateConfiguration(english, null);
        // A freshly started home screen must put the saved "bn" into its own resources, overriding
        // the English set just above.
        Activity home = AppStart.home();
        assertEquals("bn", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void withNoLanguageSavedThePickerKeepsTheLocaleAndOnlyTheFirstRowIsCheckedWhileScrolling() {
        HomeActivity home = acceptPrivacyOnFirstRun();
        // With no language saved after a fresh start, the default locale must still be English.
        assertEquals("en", Locale.getDefault().getLanguage());
        RecyclerView list = home.recyclerView;
        // An exact 1080 × 300 px size lets the list lay out only a few rows, so scrolling 20 × 100
        // = 2,000 px makes it recycle row views; a view that showed row 0 checked and is reused
        // for another row must come back unchecked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        for (int step = 0; step < 20; step++) {
            list.scrollBy(0, 100);
        }
        // Only the rows attached now are checked: a radio button is checked exactly when its
        // adapter position is 0, so if row 0 has scrolled away every visible button must be
        // unchecked.
        for (int i = 0; i < list.getChildCount(); i++) {
            LanguageViewHolder row = (LanguageViewHolder) list.getChildViewHolder(list.getChildAt(i));
            assertEquals(row.getAdapterPosition() == 0, row.radioButton.isChecked());
        }
    }

    @Test
    public void privacyAcceptThenLanguagePickStoresBoth() {
        HomeActivity home = acceptPrivacyOnFirstRun();
        // Accepting the privacy dialog leads on to the language picker, which is then the latest
        // dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        pickLanguage(home.recyclerView, 2);
        picker.findViewById(R.id.languageselect_buttonID).performClick();
        AppStart.idle(Duration.ZERO);

        // Defaults of true and "" make a missing key fail these checks as well.
        assertFalse(prefs("FirstRun").getBoolean("isFirstRun", true));
        assertEquals("bn", prefs("language").getString("language", ""));
        assertFalse(picker.isShowing());
    }

    @Test
    public void reminderIsScheduledPostedAndRescheduledWhenClosed() throws Exception {
        ScheduleNotificationActivity screen = reminderScreen();
        // The second interval option, which the test expects to give 7 days.
        screen.binding.secondRadioButton.performClick();
        screen.binding.switchLayout.performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        // peek leaves the alarm on the list so that fireAlarm can remove and deliver it;
        // getNextScheduledAlarm, used later, takes the alarm off the list as it returns it.
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertReminderDue(alarm, 7 * DAY);

        alarms.fireAlarm(alarm);
        AppStart.idle(Duration.ZERO);
        // Once fired, nothing is left scheduled: the next reminder waits until this notification
        // is closed.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        Notification reminder = notifications().getNotification(101);
        assertNotNull(reminder);
        assertEquals("Update Reminder", reminder.extras.getString(Notification.EXTRA_TITLE));

        // Sending the delete intent is what the system does when the user clears the notification;
        // it must schedule the next reminder another 7 days out.
        reminder.deleteIntent.send();
        AppStart.idle(Duration.ZERO);
        assertReminderDue(alarms.getNextScheduledAlarm(), 7 * DAY);
    }

    @Test
    public void reminderWaitsForExactAlarmsAndFollowsTheInterval() {
        // Exact alarms are refused until the test allows them again below.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ScheduleNotificationActivity screen = reminderScreen();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        screen.binding.switchLayout.performClick();
        // While the permission is missing nothing is scheduled and a framework AlertDialog asks
        // for it; the cast fails if any other dialog class is shown.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Intent page = AppStart.nextStarted(screen);
        // The action string of Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM.
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", page.getAction());
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The permission is granted before the result comes back, as when the user allows it on
        // that page; the screen must then schedule on its own, one day out, since no interval was
        // chosen.
        shadowOf(screen).receiveResult(page, Activity.RESULT_OK, null);
        assertReminderDue(alarms.getNextScheduledAlarm(), DAY);

        // After picking the third option, turning the switch off and on again must give a 30-day
        // alarm.
        screen.binding.switchLayout.performClick();
        screen.binding.thirdRadioButton.performClick();
        screen.binding.switchLayout.performClick();
        assertReminderDue(alarms.getNextScheduledAlarm(), 30 * DAY);
    }

    @Test
    public void aLaterReminderOrScanNotificationCarriesItsOwnExtras() {
        Context context = AppStart.context();
        // Both calls ask for an alarm a day from now with different titles; PendingIntent matching
        // ignores extras, so the test checks that the scheduled intent carries "Second" and not
        // the first call's title.
        new NotificationUtils(context).setReminder(System.currentTimeMillis() + DAY, "First", "first", 3);
        new NotificationUtils(context).setReminder(System.currentTimeMillis() + DAY, "Second", "second", 2);
        ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals("Second", shadowOf(alarm.operation).getSavedIntent().getStringExtra(Constants.TITLE));

        // The same holds for scan notifications: the second call's extras must reach notification
        // 1's tap intent, and the default of true makes a missing extra fail too.
        new NotificationClass(context).showNotificationWithInfo("Scanned Apps", "1 App Updates found", 1);
        new NotificationClass(context).showNotificationWithInfo("Scanned Apps", "No list", 2);
        Intent tap = shadowOf(notifications().getNotification(1).contentIntent).getSavedIntent();
        assertFalse(tap.getBooleanExtra(Constants.IS_PACKAGES_ATTACHED, true));
    }

    @Test
    public void pushMessagePostsNotification() {
        // gcm.n.title and gcm.n.body are the keys RemoteMessage reads the notification title and
        // body from, so getNotification() on this message returns both.
        Bundle data = new Bundle();
        data.putString("gcm.n.title", "New version");
        data.putString("gcm.n.body", "Check your apps");
        // setupService creates the service and runs its onCreate; the message is then handed to it
        // directly, with no messaging connection involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        Notification push = notifications().getNotification(1);
        assertNotNull(push);
        assertEquals("New version", push.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Check your apps", push.extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Taps the settings icon on a home screen and starts the intent that tap fired, so the cast
     * holds only if that icon opens SettingsActivity.
     */
    private static SettingsActivity settings() {
        Activity home = AppStart.home();
        home.findViewById(R.id.settings_imageviewID).performClick();
        return (SettingsActivity) AppStart.start(AppStart.nextStarted(home));
    }

    /** On a first run, Settings on the home screen asks to accept the privacy policy, then offers the languages. */
    private static HomeActivity acceptPrivacyOnFirstRun() {
        // On a fresh first run, following the launched screen for one second is expected to reach
        // the home screen.
        HomeActivity home = (HomeActivity) AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));
        home.findViewById(R.id.settings_imageviewID).performClick();
        // After the settings icon is tapped, the privacy dialog is the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.accept_buttonID).performClick();
        AppStart.idle(Duration.ZERO);
        return home;
    }

    /**
     * Builds on settings(): the schedule row there must start ScheduleNotificationActivity.
     */
    private static ScheduleNotificationActivity reminderScreen() {
        SettingsActivity settings = settings();
        settings.scheduleLayout.performClick();
        return (ScheduleNotificationActivity) AppStart.start(AppStart.nextStarted(settings));
    }

    /** Taps the language row at the given position of a shown picker. */
    private static void pickLanguage(RecyclerView list, int position) {
        // Rows must be laid out first, because findViewHolderForAdapterPosition returns null for a
        // row that is not, and the click would then throw.
        AppStart.idle(Duration.ZERO);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the work the row click posted run before the confirm button is pressed.
        AppStart.idle(Duration.ZERO);
    }

    /**
     * Passes when the alarm targets ReminderBroadcast and is due no later than the delay and less
     * than a minute earlier; for 7 * DAY = 604,800,000 ms, due must be above 604,740,000 and at
     * most 604,800,000.
     */
    private static void assertReminderDue(ScheduledAlarm alarm, long delay) {
        assertNotNull(alarm);
        assertEquals(ReminderBroadcast.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // due shrinks as time passes between scheduling and this check, which the minute of slack
        // allows for.
        long due = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue("due in " + due, due > delay - 60_000 && due <= delay);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppStart.context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static SharedPreferences prefs(String name) {
        return AppStart.context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
