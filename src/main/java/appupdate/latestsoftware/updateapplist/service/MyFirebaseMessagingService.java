/*
 * Shows each received Firebase Cloud Messaging message as a system notification, using the
 * message's notification title and body. On Android O and later it first registers a
 * high-importance channel, then posts only if the notification permission is granted. On older
 * versions it posts directly with the default notification sound. Both branches use id 1, so a new
 * message replaces the previous notification.
 */
package appupdate.latestsoftware.updateapplist.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.Build;

import appupdate.latestsoftware.updateapplist.R;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getNotification builds the notification payload from the message data when it is not
        // set yet
        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = "HEADS_UP_NOTIFICATION";
            NotificationChannel channel = null;

            channel = new NotificationChannel(CHANNEL_ID, "Heads Up Notification", NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel that already exists with the same id does not reset it, which is
            // why this can run on every message. On O and later, a notification posted to a
            // channel that was never created is not shown.
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.app_icon)
                    .setAutoCancel(true);

            // Returning here drops the message: nothing is shown and nothing is retried later.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){

                return;
            }
            NotificationManagerCompat.from(this).notify(1, builder.build());
        }
        else{
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.app_icon)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true)
                    .build();
            NotificationManagerCompat.from(this).notify(1, notification);

        }
    }
}
