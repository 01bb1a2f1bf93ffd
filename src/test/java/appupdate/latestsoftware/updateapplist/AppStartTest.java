package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        AppStart.freshInstall();
    }

    @Test
    public void newUserReachesHomeWithItsTiles() {
        Activity splash = AppStart.launch();
        assertTrue(splash instanceof SplashActivity);

        Activity home = AppStart.follow(splash, Duration.ofSeconds(1));

        assertTrue(home instanceof HomeActivity);
        assertTrue(splash.isFinishing());
        assertTrue(((HomeActivity) home).openedFromSplash);
        int[] tiles = {R.id.buyPremium, R.id.scanapps_imageviewID, R.id.systemapps_imageviewID,
                R.id.installedapps_imageviewID, R.id.showScanHistory_imageviewID, R.id.backupApk_imageviewID,
                R.id.showSavedApk_imageviewID, R.id.dataUsage_imageviewID, R.id.osupdates_imageviewID,
                R.id.settings_imageviewID};
        for (int tile : tiles) {
            assertEquals(View.VISIBLE, home.findViewById(tile).getVisibility());
            assertTrue(home.findViewById(tile).hasOnClickListeners());
        }
    }

    @Test
    public void comingToTheFrontAsksForAnAppOpenAdAndGoesOnWithoutOne() {
        Activity home = AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));

        // The manager MyApplication creates heard the process start and asked for an ad; the
        // stand-in's "no ad" reached its load callback.
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream()
                .anyMatch(log -> log.msg.startsWith("App open ad failed to load")));
        assertFalse(AppOpenManager.isShowingAd);
        assertTrue(home instanceof HomeActivity);
        assertFalse(home.isFinishing());
    }
}
