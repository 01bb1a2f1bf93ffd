/*
 * Wraps one MobileAds.initialize call whose completion sets the shared canShowAds field on the
 * application object; this class never sets it back to false.
 */
package ads;

import android.app.Activity;

import appupdate.latestsoftware.updateapplist.MyApplication;

import com.google.android.gms.ads.MobileAds;

/**
 * Keeps MyApplication.canShowAds in step with the ads SDK: the flag turns true once the SDK
 * reports that it is ready, so a later launch in the same process can go on without waiting.
 */
public class FlagManager {
    public final MyApplication application;

    public FlagManager(MyApplication application) {
        this.application = application;
    }

    public void initializeFlagChangeListener(Activity activity) {
        // The lambda ignores status, so the flag turns true on any completion report.
        MobileAds.initialize(activity, status -> application.canShowAds = true);
    }
}
