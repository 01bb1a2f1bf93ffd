package appupdate.latestsoftware.updateapplist.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;

/**
 * Runs the consent flow for one activity: refresh consent info, load the form when one is
 * available, and show it while consent is still required.
 */
public class ConsentClass {

    Activity context;
    ConsentInformation consentInformation;
    FirebaseAnalytics mFirebaseAnalytics;
    public ConsentClass(Activity context) {
        this.context = context;
    }

    /**
     * Must run before a dismissal with OBTAINED status, because mFirebaseAnalytics is only
     * assigned here and is read when consent is passed on.
     */
    public void onStart() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        Toast.makeText(context.getApplicationContext(), "on Start called", Toast.LENGTH_SHORT).show();
    }
    ConsentForm consentForm;
    /**
     * With reset true, stored consent state is cleared before the update request, so the user is
     * asked as if for the first time.
     */
    public void checkForConsentUpdate(d3.b_2 consentCallback, Boolean reset) {

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        if (reset) {
            consentInformation.reset();
        }

        consentInformation.requestConsentInfoUpdate(
                context,
                params,
                () -> handleConsentInfoUpdated(consentCallback),
                (it) -> onConsentUpdateFailed(consentCallback, it)
        );

    }

    /**
     * loadConsentForm has to be called on the main thread, so the load is posted there.
     */
    private void handleConsentInfoUpdated(d3.b_2 consentCallback) {
        if (consentInformation.isConsentFormAvailable()) {
            context.runOnUiThread(() -> loadForm(consentCallback));

        } else {
            Log.d("asdadaasdasdasad", "consent form not available");
        }
    }

    /**
     * A failed update is only logged with its message and nothing else follows.
     */
    private static void onConsentUpdateFailed(d3.b_2 consentCallback, FormError it) {
        Log.d("asdadaasdasdasad", "requestconsent fail " + it.getMessage());
    }

    private void loadForm(d3.b_2 consentCallback) {
        UserMessagingPlatform.loadConsentForm(
                context,
                (consentForm) -> ConsentClass.this.onFormLoaded(consentCallback, consentForm),
                (it) -> onLoadFormFailed(consentCallback, it)
        );
    }

    /**
     * The form is shown only while status is REQUIRED, and a loaded form is otherwise kept without
     * being shown.
     */
    private void onFormLoaded(d3.b_2 consentCallback, ConsentForm it) {
        consentForm = it;
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(context, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void
                onConsentFormDismissed(FormError it) {
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                        Log.d("asdadaasdasdasad", "ontained");

                        // Once status is OBTAINED, all four consent types are set to granted.
                        var consentSettings = new EnumMap<r7.b_2, r7.a_2>(r7.b_2.class);
                        consentSettings.put(
                                r7.b_2.ANALYTICS_STORAGE,
                                r7.a_2.GRANTED
                        );
                        consentSettings.put(
                                r7.b_2.AD_STORAGE,
                                r7.a_2.GRANTED
                        );
                        consentSettings.put(
                                r7.b_2.AD_USER_DATA,
                                r7.a_2.GRANTED
                        );
                        consentSettings.put(
                                r7.b_2.AD_PERSONALIZATION,
                                r7.a_2.GRANTED
                        );

                        // hand the consent settings to Firebase Analytics as a bundle
                        Bundle consentBundle = new Bundle();
                        // Ordinal 0 writes "granted" and 1 writes "denied". A missing entry or any
                        // other ordinal leaves the key out of the bundle.
                        r7.a_2 adStorage = consentSettings.get(r7.b_2.AD_STORAGE);
                        if (adStorage != null) {
                            int ordinal = adStorage.ordinal();
                            if (ordinal == 0) {
                                consentBundle.putString("ad_storage", "granted");
                            } else if (ordinal == 1) {
                                consentBundle.putString("ad_storage", "denied");
                            }
                        }
                        r7.a_2 analyticsStorage = consentSettings.get(r7.b_2.ANALYTICS_STORAGE);
                        if (analyticsStorage != null) {
                            int ordinal = analyticsStorage.ordinal();
                            if (ordinal == 0) {
                                consentBundle.putString("analytics_storage", "granted");
                            } else if (ordinal == 1) {
                                consentBundle.putString("analytics_storage", "denied");
                            }
                        }
                        r7.a_2 adUserData = consentSettings.get(r7.b_2.AD_USER_DATA);
                        if (adUserData != null) {
                            int ordinal = adUserData.ordinal();
                            if (ordinal == 0) {
                                consentBundle.putString("ad_user_data", "granted");
                            } else if (ordinal == 1) {
                                consentBundle.putString("ad_user_data", "denied");
                            }
                        }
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
                        measurement.f(new j1_2(measurement, consentBundle, 2));
                    }
                    // The form is reloaded after every dismissal. The reload shows it again only
                    // if status is still REQUIRED, so the loop ends once the user has answered.
                    loadForm(consentCallback);

                }
            });
        } else {
            Log.d("asdadaasdasdasad", "consent not reuqired");
        }
    }

    private static void onLoadFormFailed(d3.b_2 consentCallback, FormError it) {
        Log.d("asdadaasdasdasad", "load consent failed " + it.getMessage());
    }
}
