/*
 * Completion handler for consent gathering on SplashActivity. It records whether privacy options
 * are required, starts ads when allowed, and then decides whether this callback is the one that
 * moves the splash on.
 */
package listeners;

import android.util.Log;

import appupdate.latestsoftware.updateapplist.MyApplication;
import appupdate.latestsoftware.updateapplist.activities.SplashActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Runs when the consent update and any consent form are done. Ads are initialised when consent
 * allows them. On the first launch of the process the splash then goes on: through
 * showConsentForm when the premium offer is on, otherwise straight to the next screen. Once the
 * ads SDK is ready (MyApplication.canShowAds), SplashActivity goes on from onCreate instead.
 */
public final class ConsentCallback {
    public final SplashActivity activity;

    public ConsentCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public final void consentGatheringComplete(FormError error) {
        if (error != null) {
            // An error is only logged, and the flow continues as though consent had finished.
            Log.w("Consent", error.getErrorCode() + ": " + error.getMessage());
        }
        boolean wentOnFromCreate = ((MyApplication) activity.getApplication()).canShowAds;
        ConsentInformation consentInformation = activity.googleMobileAdsConsentManager.consentInformation;
        activity.privacyOptionsRequired = consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        // Ads are initialised whenever consent allows them, even when the method returns early
        // below.
        if (consentInformation.canRequestAds()) {
            activity.initializeAds();
        }
        // Returns early when onCreate already moved on or the activity is no longer active, so
        // this callback never opens the next screen a second time or from a closed splash.
        if (wentOnFromCreate || !activity.active) {
            return;
        }
        if (SplashActivity.showPremium) {
            activity.showConsentForm();
        } else {
            activity.openNextScreen();
        }
    }
}
