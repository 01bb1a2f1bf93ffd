package listeners;

import android.util.Log;

import appupdate.latestsoftware.updateapplist.activities.SplashActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Runs when the consent update and any consent form are done. Ads are initialised when consent
 * allows them, then the splash goes on: through showConsentForm when the premium offer is on, as
 * SplashActivity does for a returning user, otherwise straight to the next screen.
 */
public final class ConsentCallback {
    public final SplashActivity activity;

    public ConsentCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public final void consentGatheringComplete(FormError error) {
        if (error != null) {
            Log.w("Consent", error.getErrorCode() + ": " + error.getMessage());
        }
        // A destroyed or finishing splash has already moved on.
        if (!activity.active || activity.isFinishing()) {
            return;
        }
        ConsentInformation consentInformation = activity.googleMobileAdsConsentManager.consentInformation;
        activity.privacyOptionsRequired = consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        if (consentInformation.canRequestAds()) {
            activity.initializeAds();
        }
        if (SplashActivity.showPremium) {
            activity.showConsentForm();
        } else {
            activity.openNextScreen();
        }
    }
}
