/*
 * Runs the consent flow of Google's User Messaging Platform and passes a granted consent on to
 * Firebase Analytics. checkForConsentUpdate requests fresh consent info. If a form is available,
 * it is loaded on the UI thread and shown only while consent is still required. After the user
 * dismisses it, an obtained consent grants all four Firebase consent types, and the form is loaded
 * again. onStart must run before any form is dismissed, because the dismissal handler uses the
 * analytics instance that onStart creates. The consentInformation field is set by
 * checkForConsentUpdate and read by every later callback.
 */
package appupdate.latestsoftware.updateapplist.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;

public class ConsentClass {

    Activity context;
    ConsentInformation consentInformation;
    FirebaseAnalytics mFirebaseAnalytics;
    public ConsentClass(Activity context) {
        this.context = context;
    }

    public void onStart() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        Toast.makeText(context.getApplicationContext(), "on Start called", Toast.LENGTH_SHORT).show();
    }
    ConsentForm consentForm;
    /**
     * reset is unboxed, so it must not be null. Passing true clears the stored consent state
     * first, so the update treats the user as never having answered.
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

        // The two lambdas are the success and failure callbacks of the update. They hold the
        // callback argument and hand it through the chain, but nothing in this class invokes it.
        consentInformation.requestConsentInfoUpdate(
                context,
                params,
                () -> handleConsentInfoUpdated(consentCallback),
                (formError) -> onConsentUpdateFailed(consentCallback, formError)
        );

    }

    private void handleConsentInfoUpdated(d3.b_2 consentCallback) {
        if (consentInformation.isConsentFormAvailable()) {
            // Form loading is posted to the UI thread, because the UMP library expects
            // loadConsentForm to be called from the main thread.
            context.runOnUiThread(() -> loadForm(consentCallback));

        } else {
            Log.d("asdadaasdasdasad", "consent form not available");
        }
    }

    /**
     * A failed update is only logged with its message and nothing else follows.
     */
    private static void onConsentUpdateFailed(d3.b_2 consentCallback, FormError formError) {
        Log.d("asdadaasdasdasad", "requestconsent fail " + formError.getMessage());
    }

    private void loadForm(d3.b_2 consentCallback) {
        UserMessagingPlatform.loadConsentForm(
                context,
                (consentForm) -> ConsentClass.this.onFormLoaded(consentCallback, consentForm),
                (formError) -> onLoadFormFailed(consentCallback, formError)
        );
    }

    private void onFormLoaded(d3.b_2 consentCallback, ConsentForm loadedForm) {
        consentForm = loadedForm;
        // Only the REQUIRED status shows the form. OBTAINED, NOT_REQUIRED and UNKNOWN just log and
        // stop.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(context, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void
                onConsentFormDismissed(FormError formError) {
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                        Log.d("asdadaasdasdasad", "ontained");

                        // EnumMap keyed by FirebaseAnalytics.ConsentType, which is the map type
                        // that setConsent takes.
                        var consentSettings = new EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(FirebaseAnalytics.ConsentType.class);
                        consentSettings.put(
                                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE,
                                FirebaseAnalytics.ConsentStatus.GRANTED
                        );
                        consentSettings.put(
                                FirebaseAnalytics.ConsentType.AD_STORAGE,
                                FirebaseAnalytics.ConsentStatus.GRANTED
                        );
                        consentSettings.put(
                                FirebaseAnalytics.ConsentType.AD_USER_DATA,
                                FirebaseAnalytics.ConsentStatus.GRANTED
                        );
                        consentSettings.put(
                                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION,
                                FirebaseAnalytics.ConsentStatus.GRANTED
                        );

                        mFirebaseAnalytics.setConsent(consentSettings);
                    }
                    // The form is reloaded after every dismissal, whatever the outcome. Because
                    // onFormLoaded shows it again only while the status is still REQUIRED, a user
                    // who closes it without answering sees it again, and the loop ends once
                    // consent is obtained.
                    loadForm(consentCallback);

                }
            });
        } else {
            Log.d("asdadaasdasdasad", "consent not reuqired");
        }
    }

    private static void onLoadFormFailed(d3.b_2 consentCallback, FormError formError) {
        Log.d("asdadaasdasdasad", "load consent failed " + formError.getMessage());
    }
}
