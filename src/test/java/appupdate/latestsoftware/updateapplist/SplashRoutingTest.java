/*
 * Checks where the splash screen sends the user and which static flags on SplashActivity it sets,
 * across several starting states. These are the fields of the Ads document in Firestore, Remote
 * Config defaults, a premium user, a repeat launch with consent given, and the first-run flag.
 * Each test sets up that state before AppStart.launch(), because the splash reads it while
 * starting. It then follows the splash for a second and checks the next screen or the intent the
 * splash started.
 */
package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.MainActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;
import appupdate.latestsoftware.updateapplist.activities.SplashActivity;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    @Before
    public void setUp() {
        AppStart.freshInstall();
    }

    private static void storeAdsDocument(Map<String, Object> fields) {
        // The splash is expected to read its flags from this document; a test that stores none
        // sees the defaults.
        FirebaseFirestore.getInstance().collection("Ads").document(AppStart.ADS_DOCUMENT).set(fields);
    }

    @Test
    public void remoteShowPremiumFlagRoutesToThePremiumScreen() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("showPremium", true);
        fields.put("nightMode", true);
        storeAdsDocument(fields);

        Activity splash = AppStart.launch();
        Activity next = AppStart.follow(splash, Duration.ofSeconds(1));

        // These are static fields, so they can still be read after the splash screen has gone on.
        assertTrue(SplashActivity.showPremium);
        assertTrue(SplashActivity.nightMode);
        assertTrue(next instanceof PremiumActivity);
        assertTrue(next.getIntent().getBooleanExtra("fromSplash", false));
    }

    @Test
    public void premiumUserReachesTheIntroScreen() {
        // A premium user is expected to skip the premium screen and go to the intro screen,
        // MainActivity.
        new PremiumUser(AppStart.context()).setPremiumUser(true);

        Activity splash = AppStart.launch();
        AppStart.idle(Duration.ofSeconds(1));

        // Only the intent is checked: the intro screen's own 3 s timer is IntroTest's.
        assertEquals(MainActivity.class.getName(), AppStart.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void missingAdsDocumentKeepsTheDefaultFlags() {
        Activity next = AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));

        // With no Ads document, the defaults apply: splash ads and the consent prompt are on,
        // premium and night mode are off.
        assertTrue(SplashActivity.showSplashAds);
        assertTrue(SplashActivity.showConsentPrompt);
        assertFalse(SplashActivity.showPremium);
        assertFalse(SplashActivity.nightMode);
        assertTrue(next instanceof HomeActivity);
    }

    @Test
    public void remoteConfigValuesReachTheDebugFlags() {
        Map<String, Object> values = new HashMap<>();
        values.put("debugFlagPrimary", true);
        // With nothing fetched, getBoolean returns the default, so debugFlagPrimary reads true;
        // debugFlagSecondary has no default and reads false.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);

        AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));

        assertTrue(SplashActivity.debugFlagPrimary);
        assertFalse(SplashActivity.debugFlagSecondary);
    }

    @Test
    public void consentLetsAdsStartAndALaterLaunchGoesStraightOn() {
        Map<String, Object> fields = new HashMap<>();
        // showPremium is set so that the second launch has a screen to route to.
        fields.put("showPremium", true);
        storeAdsDocument(fields);
        AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));
        MyApplication app = (MyApplication) AppStart.context();
        // canShowAds turning true shows that the consent answer let the ads side start.
        assertTrue(app.canShowAds);

        // The next launch in the same process finds consent and the ads SDK ready and goes on
        // from onCreate; the consent answer that follows opens no second screen.
        Activity splash = AppStart.launch();
        assertTrue(AppStart.follow(splash, Duration.ofSeconds(1)) instanceof PremiumActivity);
        assertEquals(null, AppStart.nextStarted(splash));
    }

    @Test
    public void privacyButtonShowsOnlyAfterTheFirstRun() {
        Activity first = AppStart.launch();
        // On the first run the privacy button is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.consent_privacy).getVisibility());

        AppStart.context().getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstRun", false).commit();
        Activity later = AppStart.launch();
        assertEquals(View.VISIBLE, later.findViewById(R.id.consent_privacy).getVisibility());

        // The button asks the consent service for its privacy options form; the service's
        // answer (no form is needed here) is reported to the user.
        later.findViewById(R.id.consent_privacy).performClick();
        AppStart.idle(Duration.ZERO);
        assertEquals("Privacy options form is not required.", ShadowToast.getTextOfLatestToast());
    }
}
