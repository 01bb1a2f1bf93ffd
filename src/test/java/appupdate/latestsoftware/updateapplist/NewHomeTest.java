/*
 * Tests NewHomeActivity by starting it directly: its tiles, drawer, back handling, first-run
 * privacy dialog and offline dialog. Every test starts from a fresh install with notification
 * permission granted. tap clicks a view, idles the main looper for a second and returns the next
 * started intent, or null. That null lets a test tell a blocked tap from one that navigated. Most
 * tests call AppStart.home first; the privacy test does not, and it finds its dialog as soon as
 * the screen is created.
 */
package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.BackupApkActivity;
import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;
import appupdate.latestsoftware.updateapplist.activities.SettingsActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowSavedApkActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;
import appupdate.latestsoftware.updateapplist.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** activities.NewHomeActivity, the home screen of another build, started by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeTest {
    @Before
    public void setUp() {
        AppStart.freshInstall();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static NewHomeActivity newHome() {
        // Started from an explicit intent, without going through the splash.
        return (NewHomeActivity) AppStart.start(new Intent(AppStart.context(), NewHomeActivity.class));
    }

    /**
     * Defaults to true, so a missing key reads as a first run; in these tests, only accepting the
     * privacy dialog sets it to false.
     */
    private static boolean firstRun() {
        return AppStart.context().getSharedPreferences("FirstRun", Context.MODE_PRIVATE).getBoolean("isFirstRun", true);
    }

    private static Intent tap(NewHomeActivity home, int id) {
        home.findViewById(id).performClick();
        // The one-second idle lets work posted by the tap run before the next started intent is
        // read, such as the interstitial step the tile test names.
        AppStart.idle(Duration.ofSeconds(1));
        return AppStart.nextStarted(home);
    }

    @Test
    public void tilesReachTheirScreensThroughTheInterstitial() {
        AppStart.home();
        SplashActivity.showPremium = true;
        NewHomeActivity home = newHome();
        // Each row holds a tile id, the activity it must start and the expected "status" extra.
        // The three app-list tiles all start AppsActivity and differ only by status. A null third
        // column asserts that the extra is absent.
        Object[][] tiles = {
                {R.id.scan_btn, AppsActivity.class, "scan"},
                {R.id.scanapps_imageviewID, AppsActivity.class, "scan"},
                {R.id.systemapps_imageviewID, AppsActivity.class, "system"},
                {R.id.installedapps_imageviewID, AppsActivity.class, "installed"},
                {R.id.showScanHistory_imageviewID, ShowScanHistoryActivity.class, null},
                {R.id.backupApk_imageviewID, BackupApkActivity.class, null},
                {R.id.showSavedApk_imageviewID, ShowSavedApkActivity.class, null},
                {R.id.dataUsage_imageviewID, AppDataUsageActivity.class, null},
                {R.id.buyPremium, PremiumActivity.class, null},
        };
        // All tiles are tapped in turn on the same home instance, so each navigation must leave
        // the screen ready for the next tap.
        for (Object[] tile : tiles) {
            Intent next = tap(home, (int) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            assertEquals(tile[2], next.getStringExtra("status"));
        }
        // After the loop, the data-usage tile is still clickable, so the navigations have not left
        // the tiles disabled.
        assertTrue(home.findViewById(R.id.dataUsage_imageviewID).isClickable());
    }

    @Test
    public void drawerShowsTheVersionOpensWhatItNamesAndBackClosesItFirst() {
        AppStart.home();
        NewHomeActivity home = newHome();
        // The version line is read from header view 0 of the navigation view.
        assertEquals("Version: 1.0", ((TextView) home.navigationView.getHeaderView(0).findViewById(R.id.app_version)).getText().toString());

        // Opened without animation so the drawer is fully open at once; the listener is added
        // afterwards, so it records only what back does.
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        int[] drawerState = {DrawerLayout.STATE_IDLE};
        home.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                drawerState[0] = state;
            }
        });
        // Keeping the latest dialog lets the test show that back added no dialog while the drawer
        // was open.
        Dialog before = ShadowDialog.getLatestDialog();
        home.getOnBackPressedDispatcher().onBackPressed();
        // The drawer starts sliding shut (Robolectric draws no frames to finish it); no exit dialog.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Once the drawer is closed, back shows the exit dialog, and its negative button keeps the
        // activity running.
        home.drawerLayout.closeDrawer(GravityCompat.START, false);
        home.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ZERO);
        assertFalse(home.isFinishing());

        // Menu items are fired by id without opening the drawer: settings starts SettingsActivity,
        // privacy starts a view intent and premium starts PremiumActivity.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), AppStart.nextStarted(home).getComponent().getClassName());
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        assertEquals(Intent.ACTION_VIEW, AppStart.nextStarted(home).getAction());
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_premium, 0);
        assertEquals(PremiumActivity.class.getName(), AppStart.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void privacyDialogGatesTheTilesUntilAcceptedThenOffersTheLanguages() {
        // There is no AppStart.home here, so the privacy dialog is the latest dialog right after
        // creation.
        NewHomeActivity home = newHome();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Declining keeps the first-run flag and leaves the tiles clickable, but a tile tap then
        // starts nothing and shows a new privacy dialog.
        privacy.findViewById(R.id.decline_buttonID).performClick();
        assertTrue(firstRun());
        assertTrue(home.findViewById(R.id.backupApk_imageviewID).isClickable());

        assertNull(tap(home, R.id.backupApk_imageviewID));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != privacy && again.isShowing());
        // Accepting clears the first-run flag and opens the language list; after that, the same
        // tile reaches BackupApkActivity.
        again.findViewById(R.id.accept_buttonID).performClick();

        assertFalse(firstRun());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.language_recyclerviewID));
        assertEquals(BackupApkActivity.class.getName(), tap(home, R.id.backupApk_imageviewID).getComponent().getClassName());
    }

    @Test
    public void offlineNoInternetDialogGivesTheTilesBack() {
        AppStart.home();
        SplashActivity.showPremium = true;
        NewHomeActivity home = newHome();
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // Null capabilities on the active network make the app see no connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);

        // The scan tap is blocked and the tiles stay disabled while the no-internet dialog is up;
        // its negative button makes them clickable again.
        assertNull(tap(home, R.id.scan_btn));
        assertFalse(home.findViewById(R.id.scanapps_imageviewID).isClickable());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.noInternet), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ZERO);

        assertTrue(home.findViewById(R.id.scanapps_imageviewID).isClickable());
    }
}
