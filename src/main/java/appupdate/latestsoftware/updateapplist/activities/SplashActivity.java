/*
 * Shows the launch splash screen, picks a night or day layout from the static nightMode flag, and
 * starts several asynchronous startup tasks before sending the user on. onCreate clears one
 * preferences store, subscribes to a Firestore document, fetches Remote Config, puts a consent
 * callback on the application and asks the UMP SDK for a consent update. Each listener object is
 * given this activity as an argument. Navigation goes through openNextScreen, called directly or
 * after showConsentForm. initializeAds uses an atomic flag so the ads SDK starts at most once,
 * whichever path calls it first.
 */
package appupdate.latestsoftware.updateapplist.activities;

import ads.GoogleMobileAdsConsentManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import appupdate.latestsoftware.updateapplist.MyApplication;
import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

import listeners.ConsentCallback;
import listeners.ConsentPrivacyClickListener;
import listeners.FirestoreDocumentListener;
import listeners.TaskCompleteListener;

public class SplashActivity extends AppCompatActivity {
    /**
     * These flags are static, so values set before onCreate carry over to later instances in the
     * same process. showSplashAds and showConsentPrompt start true, and the rest start false.
     */
    public static boolean showSplashAds = true, showConsentPrompt = true, debugFlagPrimary, debugFlagSecondary,showPremium,nightMode;
    /**
     * Only the first getAndSet in initializeAds sees false, so later callers return early.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    public FirebaseFirestore db;
    public FirebaseAnalytics firebaseAnalytics;
    public MyApplication app = new MyApplication();
    /**
     * onDestroy clears this flag, and onCreate checks it before the quick navigation path.
     */
    public boolean active = true;

    public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /**
     * When true, showConsentForm shows the UMP privacy options form before navigating. Otherwise
     * it navigates after a short delay.
     */
    public boolean privacyOptionsRequired = false;

    public Button consentPrivacyButton;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        // The splash screen must be installed before super.onCreate so the launch theme can switch
        // over correctly.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        db = FirebaseFirestore.getInstance();

        Context applicationContext = getApplicationContext();
        // The shared consent manager is created lazily, once per process. It gets the application
        // context, not this activity.
        if (GoogleMobileAdsConsentManager.instance == null) {
            GoogleMobileAdsConsentManager.instance = new GoogleMobileAdsConsentManager(applicationContext);
        }
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.instance;


        if(nightMode){
            setContentView(R.layout.activity_splash);
        }else {
            setContentView(R.layout.activity_splash_day);
        }

        //Local Sessions Storage
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("PreferencesName",MODE_PRIVATE);
        // Every key in "PreferencesName" is erased on each launch, so that store only holds values
        // for the current session.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();



        ProgressBar progressBarSplash = findViewById(R.id.progressBar);


        // "FirstRun" is a separate store that is not cleared above, so its flag lasts across
        // launches.
        SharedPreferences prefs = getSharedPreferences("FirstRun", MODE_PRIVATE);
        // The flag defaults to true; the home screen's privacy dialog and the intro set it to
        // false, and from then on the privacy button shows.
        boolean isFirstRun = prefs.getBoolean("isFirstRun", true);
        consentPrivacyButton = findViewById(R.id.consent_privacy);

        if (isFirstRun) {
            consentPrivacyButton.setVisibility(View.GONE);
        } else {
            consentPrivacyButton.setVisibility(View.VISIBLE);
        }

        if (consentPrivacyButton != null) {
            consentPrivacyButton.setOnClickListener(new ConsentPrivacyClickListener(this));
        } else {
            Log.e("Consent", "Consent Privacy: "+consentPrivacyButton);
        }

        CollectionReference adsCollection = db.collection("Ads");

        // The snapshot listener gets the document's current state and is called again on each
        // later change.
        adsCollection.document("bUO4pbDQNsIEdeKv2T9U")
                .addSnapshotListener(new FirestoreDocumentListener(this));

        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With a 3600-second minimum interval, a fetchAndActivate within an hour of a successful
        // fetch reuses the cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Because this activity is passed to addOnCompleteListener, the listener is removed when
        // the activity stops.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new TaskCompleteListener(this));

        app = (MyApplication) getApplication();
        app.consentCallbackListener = new ConsentCallback(this);


        // This is the quick path. If the stored consent state already allows ad requests,
        // navigation starts at once without waiting for the update below. When showPremium is set,
        // it goes through showConsentForm.
        if (app.canShowAds && active) {
            if(googleMobileAdsConsentManager.consentInformation.canRequestAds()){
                if (showPremium){
                    showConsentForm();
                }else {
                    openNextScreen();
                }
            }

        }

        if (googleMobileAdsConsentManager != null) {
            ConsentCallback consentCallback = new ConsentCallback(this);
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this).build();
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .build();
            // The request is asynchronous. On success, the form is loaded and shown only if
            // required. Form errors and request errors both go to consentGatheringComplete.
            googleMobileAdsConsentManager.consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            formError -> consentCallback.consentGatheringComplete(formError)),
                    requestConsentError -> consentCallback.consentGatheringComplete(requestConsentError));
            // This check runs straight away on the current consent state, before the update above
            // has finished.
            if(googleMobileAdsConsentManager.consentInformation.canRequestAds()){
                if (showPremium){
                    initializeAds();
                }
            }
        } else {
            Log.e("SplashActivity", "GoogleMobileAdsConsentManager is null.");
        }

    }


    /**
     * This method may be reached from several callbacks, and the atomic flag makes sure its body
     * runs only once.
     */
    public void initializeAds() {
        // Initialize the Google Mobile Ads SDK only once.
        if (initStarted.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);

        ((MyApplication) getApplication()).flagManager.initializeFlagChangeListener(this);

    }


    public void showConsentForm(){
        if(privacyOptionsRequired) {
            UserMessagingPlatform.showPrivacyOptionsForm(
                    this,
                    formError -> openNextScreen()
            );
        }else {
            // With no looper given, Handler uses the current thread's looper. openNextScreen runs
            // 600 ms later on that thread.
            new Handler().postDelayed(() -> openNextScreen(), 600);
        }

    }

    public void openNextScreen() {

        // Premium users go to MainActivity. Other users go to PremiumActivity when showPremium is
        // set, and to HomeActivity otherwise. Each intent carries fromSplash=true. finish removes
        // the splash so Back does not return to it.
        if (!new PremiumUser(this).getPremiumUser()){
            if (showPremium){
                //    Show Premium Activity
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromSplash", true));
            }else {
                startActivity(new Intent(this, HomeActivity.class).putExtra("fromSplash", true));
            }
            finish();
        }else {
            startActivity(new Intent(this, MainActivity.class).putExtra("fromSplash", true));
            finish();
        }


    }

}
