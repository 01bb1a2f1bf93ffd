package appupdate.latestsoftware.updateapplist.utils;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.MainActivity;

/**
 * Posts a single notification whose tap target depends on a request code. Codes 1 and 2 open
 * AppsActivity in scan mode, with the packages-attached flag set to true or false. Code 3 opens
 * MainActivity. On Android O and later, a channel named per request code is created first, and
 * posting is skipped when the notification permission is not granted. Older versions post directly
 * with the default notification sound. All posts use notification id 1, so each one replaces the
 * last.
 */
public class NotificationClass {
    Context context;


    public NotificationClass(Context context) {
        this.context = context;
    }
    /**
     * Only request codes 1, 2 and 3 assign an intent.
     */
    public void showNotificationWithInfo(String title,String body, int requestCode){
        Intent intent = null;
        // Each request code gets its own channel, for example requestCode 2 gives "CHANNEL_ID2".
        String CHANNEL_ID = "CHANNEL_ID"+requestCode;
        if(requestCode==1){
            intent = new Intent(context, AppsActivity.class);
            intent.putExtra("status","scan");
            intent.putExtra(Constants.IS_PACKAGES_ATTACHED,true);
        }
        else if(requestCode==2){
            intent = new Intent(context, AppsActivity.class);
            intent.putExtra("status","scan");
            intent.putExtra(Constants.IS_PACKAGES_ATTACHED,false);
        }
       else if(requestCode==3){
            intent = new Intent(context, MainActivity.class);

        }
        // The request code is also the PendingIntent request code, so the three targets keep
        // separate PendingIntents instead of overwriting one another.
        PendingIntent pending = PendingIntent.getActivity(context,requestCode,intent,PendingIntent.FLAG_MUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "App notifications", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            nm.createNotificationChannel(notificationChannel);

            Notification.Builder builder=new Notification.Builder(context, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body)

                    .setContentIntent(pending)
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setAutoCancel(true);


            // posting requires the notification permission to be granted
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                // Without the permission the method returns silently and nothing is posted.
                return;
            }
            // Fixed id 1: a later call replaces the notification shown by an earlier one instead
            // of adding a second.
            NotificationManagerCompat.from(context).notify(1, builder.build());
        }
        else
        {
            // Before O, channels do not exist, so the sound is set on the notification itself and
            // no permission check is made.
            Notification.Builder builder=new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(pending)
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true);
            NotificationManagerCompat.from(context).notify(1, builder.build());
        }
    }
}
