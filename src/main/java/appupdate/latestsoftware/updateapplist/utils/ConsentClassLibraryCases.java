/*
 * Builds a Bundle from the consentSettings map for four consent types (ad storage, analytics
 * storage, ad user data and ad personalization) and passes it to the client held by
 * mFirebaseAnalytics. Each type follows the same three steps: look it up, map its ordinal to a
 * string, and store it under its own key. The bundle is complete before the single call at the
 * end, so that call carries every decision together.
 */
package appupdate.latestsoftware.updateapplist.utils;

// Library code (Firebase Analytics internals under R8's obfuscated names) that R8 had inlined into
// ConsentClass: the body of FirebaseAnalytics.setConsent, which turns the consent map into a bundle
// and hands it to the measurement client. ConsentClass now makes the public call; these lines were
// moved here verbatim and are left out of the build.
final class ConsentClassLibraryCases {

    // ConsentClass.onFormLoaded, after the four consent types are set to granted
    void setConsent() {
                        // hand the consent settings to Firebase Analytics as a bundle
                        Bundle consentBundle = new Bundle();
                        // Ordinal 0 writes "granted" and 1 writes "denied". A missing entry or any
                        // other ordinal leaves the key out of the bundle.
                        r7.a_2 adStorage = consentSettings.get(r7.b_2.AD_STORAGE);
                        // For example, a map with AD_STORAGE at ordinal 0 and ANALYTICS_STORAGE at
                        // ordinal 1 gives ad_storage=granted and analytics_storage=denied, and the
                        // other two keys stay absent from the bundle.
                        if (adStorage != null) {
                            int ordinal = adStorage.ordinal();
                            if (ordinal == 0) {
                                consentBundle.putString("ad_storage", "granted");
                            } else if (ordinal == 1) {
                                consentBundle.putString("ad_storage", "denied");
                            }
                        }
                        // Same ordinal mapping as for ad storage, stored under analytics_storage.
                        r7.a_2 analyticsStorage = consentSettings.get(r7.b_2.ANALYTICS_STORAGE);
                        if (analyticsStorage != null) {
                            int ordinal = analyticsStorage.ordinal();
                            if (ordinal == 0) {
                                consentBundle.putString("analytics_storage", "granted");
                            } else if (ordinal == 1) {
                                consentBundle.putString("analytics_storage", "denied");
                            }
                        }
                        // Same mapping again, stored under ad_user_data.
                        r7.a_2 adUserData = consentSettings.get(r7.b_2.AD_USER_DATA);
                        if (adUserData != null) {
                            int ordinal = adUserData.ordinal();
                            if (ordinal == 0) {
                                consentBundle.putString("ad_user_data", "granted");
                            } else if (ordinal == 1) {
                                consentBundle.putString("ad_user_data", "denied");
                            }
                        }
                        // Last of the four lookups, stored under ad_personalization. After this
                        // step the bundle holds between zero and four keys.
                        r7.a_2 adPersonalization = consentSettings.get(r7.b_2.AD_PERSONALIZATION);
                        if (adPersonalization != null) {
                            int ordinal = adPersonalization.ordinal();
                            if (ordinal == 0) {
                                consentBundle.putString("ad_personalization", "granted");
                            } else if (ordinal == 1) {
                                consentBundle.putString("ad_personalization", "denied");
                            }
                        }
                        // Relies on onStart having run, since mFirebaseAnalytics is null until
                        // then.
                        i1_2 measurement = mFirebaseAnalytics.a;
                        // Makes one call to f with a new j1_2 built from the client, the finished
                        // bundle and 2. All four keys must be written before this line.
                        measurement.f(new j1_2(measurement, consentBundle, 2));
    }
}
