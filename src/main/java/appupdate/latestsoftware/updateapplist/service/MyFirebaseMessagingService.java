package appupdate.latestsoftware.updateapplist.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import appupdate.latestsoftware.updateapplist.R;

import com.bykv.vk.openvk.component.video.Fj.eV.a_2;
import com.google.android.gms.internal.ads.az;
import com.google.android.gms.internal.ads.o60;
import com.google.firebase.messaging.FirebaseMessagingService;

import d0.m0_2;

import e0.f_2;

import f6.o3_2;

import y8.p_2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void c(p_2 remoteMessage) {
        Bundle data = remoteMessage.b;
        // Build the notification payload from the message data when it is not set yet
        if (remoteMessage.c == null && o3_2.n(data)) {
            remoteMessage.c = new o60(new o3_2(data));
        }
        String title = remoteMessage.c.b;
        if (remoteMessage.c == null && o3_2.n(data)) {
            remoteMessage.c = new o60(new o3_2(data));
        }
        String body = remoteMessage.c.c;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = null;

            a_2.z();
            channel = a_2.i();
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            az.q();
            Notification.Builder builder = a_2.g(this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.app_icon)
                    .setAutoCancel(true);

            if (f_2.a(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){

                return;
            }
            new m0_2(this).b(builder.build());
        }
        else{
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.app_icon)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true)
                    .build();
            new m0_2(this).b(notification);

        }
    }
}
