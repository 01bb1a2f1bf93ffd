/*
 * Checks the cold start from end to end: the splash hands over to HomeActivity and finishes, and
 * the home screen has its tiles and ad placeholder in place. A second test finds the app-open ad
 * manager among the application's lifecycle callbacks. It checks that the start asked for an ad
 * and that the home screen went on when none arrived.
 */
package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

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
        // The ad view must still be a child of its shimmer layout right after start.
        assertSame(((HomeActivity) home).shimmerLayout, ((HomeActivity) home).homeAdView.getParent());
        int[] tiles = {R.id.buyPremium, R.id.scanapps_imageviewID, R.id.systemapps_imageviewID,
                R.id.installedapps_imageviewID, R.id.showScanHistory_imageviewID, R.id.backupApk_imageviewID,
                R.id.showSavedApk_imageviewID, R.id.dataUsage_imageviewID, R.id.osupdates_imageviewID,
                R.id.settings_imageviewID};
        // Every tile must be both visible and wired to a click listener.
        for (int tile : tiles) {
            assertEquals(View.VISIBLE, home.findViewById(tile).getVisibility());
            assertTrue(home.findViewById(tile).hasOnClickListeners());
        }
    }

    @Test
    public void comingToTheFrontAsksForAnAppOpenAdAndGoesOnWithoutOne() {
        Activity home = AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));

        // The manager MyApplication created follows the screen in front, and the process start
        // made it ask for an ad; the stand-in's "no ad" leaves it with none to show.
        List<?> callbacks = ReflectionHelpers.getField(AppStart.context(), "mActivityLifecycleCallbacks");
        // The manager has to be found by its type within the framework's private callback list,
        // which is read by reflection.
        AppOpenManager manager = (AppOpenManager) callbacks.stream()
                .filter(callback -> callback instanceof AppOpenManager).findFirst().orElseThrow();
        // currentActivity follows the screen in front, so it is the home screen and not the
        // finished splash.
        assertSame(home, manager.currentActivity);
        assertNotNull(manager.adCallback);
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
        assertTrue(home instanceof HomeActivity);
        // Having no ad must not close the home screen.
        assertFalse(home.isFinishing());
    }
}
