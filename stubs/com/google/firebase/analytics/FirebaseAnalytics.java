// Stand-in for Firebase Analytics (not served by Maven Central; an analytics service that is not
// rebuilt here): it collects nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * This is ignored here, while the library stores the setting.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
