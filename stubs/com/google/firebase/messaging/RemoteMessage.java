// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging 24.1.0 on Maven
// Central asks for jar artifacts that don't exist): a message built from its Bundle, with the
// notification payload read from the same keys as the real one.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The notification payload, built from the message data on the first call; null for a
     * data-only message. The real SDK looks only at the "gcm.n.e" flag, which the server sets for
     * every notification message; here a title or body key counts as well.
     */
    public Notification getNotification() {
        if (notification == null && (isNotification(bundle) || getString(bundle, "title") != null
                || getString(bundle, "body") != null)) {
            notification = new Notification(bundle);
        }
        return notification;
    }

    static boolean isNotification(Bundle data) {
        return "1".equals(getString(data, "e"));
    }

    /**
     * Reads a notification key under its current prefix "gcm.n." or its old one
     * "gcm.notification.".
     */
    static String getString(Bundle data, String key) {
        String value = data.getString("gcm.n." + key);
        return value != null ? value : data.getString("gcm.notification." + key);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(Bundle data) {
            title = getString(data, "title");
            body = getString(data, "body");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
