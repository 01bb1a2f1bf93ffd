/*
 * Posts a reminder notification when the stored switch is on. Title, body and type come from the
 * intent extras. A missing title or body is replaced by fixed text, and a missing type becomes 2.
 * NotificationUtils builds the notification and supplies the manager that shows it.
 */
package appupdate.latestsoftware.updateapplist.boradcastReceiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import appupdate.latestsoftware.updateapplist.utils.Constants;
import appupdate.latestsoftware.updateapplist.utils.NotificationUtils;
import appupdate.latestsoftware.updateapplist.utils.SharedPrefHelperClass;

import androidx.core.app.NotificationCompat;

public class ReminderBroadcast extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        SharedPrefHelperClass sharedPrefHelper =new SharedPrefHelperClass(context);

        if (sharedPrefHelper.getSwitchStateFromShared())
        {

            String title = intent.getStringExtra(Constants.TITLE);
            String message = intent.getStringExtra(Constants.BODY);
            int notificationType = intent.getIntExtra(Constants.NOTIFICATION_TYPE,2);

            if (title == null)
            {
                title = "Update Reminder Notification";
            }

            if (message == null)
            {
                message = "This is a reminder Notification to keep you apps up to date";
            }

            NotificationUtils notificationUtils = new NotificationUtils(context);
            NotificationCompat.Builder notBuilder = notificationUtils.setNotification(title, message, notificationType);
            Notification notification = notBuilder.build();
            // Because the id is always 101, each reminder replaces the previous one if it is still
            // showing, instead of stacking beside it.
            notificationUtils.getManager().notify(101, notification);
        }
    }
}
