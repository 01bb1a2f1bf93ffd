// Stand-in for Firebase Cloud Messaging (firebase-messaging 24.1.0 on Maven Central asks for jar
// artifacts that don't exist; a push service that is not rebuilt here): a plain Service that
// receives nothing by itself. A message handed to onMessageReceived is handled as the real one.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called for each message received while the app runs.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
