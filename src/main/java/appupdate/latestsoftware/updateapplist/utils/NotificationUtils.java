package appupdate.latestsoftware.updateapplist.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.boradcastReceiver.OnNotificationClosed;
import appupdate.latestsoftware.updateapplist.boradcastReceiver.ReminderBroadcast;

/**
 * Builds reminder notifications and schedules the alarm that later triggers them. The constructor
 * creates the notification channel at once, so it exists before any builder made by
 * setNotification is posted. setNotification returns a builder but does not post it. Its tap opens
 * HomeActivity, its "Update Now" action opens AppsActivity in scan mode, and swiping it away
 * broadcasts to OnNotificationClosed. setReminder sets a wake-up alarm that broadcasts to
 * ReminderBroadcast with the title, body and type as extras.
 */
public class NotificationUtils extends ContextWrapper {

    private NotificationManager notificationManager;

    private final String CHANNEL_ID = "amklsmaksdlakdlkamd";
    private final CharSequence TIMELINE_CHANNEL_NAME = "asalsd;laks;ldakls";
    private Context context;
    SharedPrefHelperClass sharedPrefHelperClass;
    public NotificationUtils(Context context) {
        super(context);
        this.context = context;
        sharedPrefHelperClass = new SharedPrefHelperClass(context);

        createChannel();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {
        // The runtime check keeps older devices from touching NotificationChannel. Creating a
        // channel with an existing id again does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mNotificationChannel = new NotificationChannel(CHANNEL_ID, TIMELINE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(mNotificationChannel);
        }
    }

    /**
     * Looks up the system service on first use and caches it for later calls.
     */
    public NotificationManager getManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationCompat.Builder setNotification(String title, String body, int idNotification) {

        // The from-notification flag is stored as true when the builder is made, before the user
        // has tapped anything.
        sharedPrefHelperClass.saveFromNotificationStateInShared(true);
        Intent intent = new Intent(context, HomeActivity.class);
        // This PendingIntent and the one for AppsActivity below both use request code 0. They stay
        // distinct because their intents target different components.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);

        Intent intent1 = new Intent(context, OnNotificationClosed.class);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 1, intent1, PendingIntent.FLAG_MUTABLE);

        Intent intent2 = new Intent(context, AppsActivity.class);
        intent2.putExtra("status","scan");
        intent2.putExtra(Constants.IS_PACKAGES_ATTACHED,false);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_MUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_stat_name);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(pendingIntent1);
        builder.addAction(new NotificationCompat.Action(R.drawable.ic_stat_name_2, "Update Now", pendingIntent2));
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT); // default priority

        return builder;
    }

    /**
     * time is wall-clock milliseconds, because RTC_WAKEUP wakes the device at that moment. set()
     * lets the system deliver it inexactly on newer versions.
     */
    public void setReminder(long time, String title, String body, int notificationType) {
        Intent intent = new Intent(context, ReminderBroadcast.class);
        intent.putExtra(Constants.TITLE,title);
        intent.putExtra(Constants.BODY, body);
        intent.putExtra(Constants.NOTIFICATION_TYPE,notificationType);
        // Request code 1 with FLAG_UPDATE_CURRENT matches the same PendingIntent on every call. A
        // new reminder replaces the extras and the alarm of the previous one, so at most one
        // reminder is pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,1,intent,PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP,time,pendingIntent);
    }
}
