/*
 * Wraps the UMP ConsentInformation for a context, fetched once in the constructor.
 */
package ads;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Holds the process-wide consent information that the splash screen asks before ads are
 * requested.
 */
public class GoogleMobileAdsConsentManager {
    /**
     * This class never assigns it, so it stays null until a caller stores an instance.
     */
    public static GoogleMobileAdsConsentManager instance;
    public final ConsentInformation consentInformation;

    public GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }
}
