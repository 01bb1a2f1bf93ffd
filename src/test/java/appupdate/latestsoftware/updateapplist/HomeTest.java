/*
 * Exercises the home screen's gates and exits. These are the privacy consent in front of gated
 * tiles, the confirmation on back, the no-internet dialog, the notification request and an
 * immediate in-app update. Each test checks what a tap did through the FirstRun preference, the
 * latest dialog or the next started intent. freshInstall plus a granted notification permission
 * give every test the same starting state.
 */
package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        AppStart.freshInstall();
        // Granted so no permission dialog opens over the home screen; the notification test denies
        // it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static boolean firstRun() {
        // Defaults to true, so a missing key counts as a first run and the tiles stay gated.
        return AppStart.context().getSharedPreferences("FirstRun", Context.MODE_PRIVATE).getBoolean("isFirstRun", true);
    }

    @Test
    public void gatedTilesAskForPrivacyConsentUntilItIsAccepted() {
        // Launched directly instead of through AppStart.home, so FirstRun is unset and consent is
        // still pending.
        Activity home = AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));

        home.findViewById(R.id.settings_imageviewID).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy.findViewById(R.id.privacytextlink));
        assertNull(AppStart.nextStarted(home));

        privacy.findViewById(R.id.decline_buttonID).performClick();
        // Declining keeps the first-run flag true and makes the tile clickable again, so the next
        // tap asks again.
        assertTrue(firstRun());
        assertTrue(home.findViewById(R.id.settings_imageviewID).isClickable());

        home.findViewById(R.id.settings_imageviewID).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.accept_buttonID).performClick();
        assertFalse(firstRun());
        home.findViewById(R.id.settings_imageviewID).performClick();
        assertEquals("appupdate.latestsoftware.updateapplist.activities.SettingsActivity",
                AppStart.nextStarted(home).getComponent().getClassName());
        // Opening settings from home also finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void osUpdatesTileFallsBackToTheSettingsScreen() {
        Activity home = AppStart.home();

        home.findViewById(R.id.osupdates_imageviewID).performClick();

        // Under Robolectric this tile ends on the general settings action.
        assertEquals(Settings.ACTION_SETTINGS, AppStart.nextStarted(home).getAction());
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        Activity home = AppStart.home();

        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative keeps the app open; positive, below, finishes the home screen.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ZERO);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ZERO);
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineScanShowsTheNoInternetDialogInsteadOfTheList() {
        Activity home = AppStart.home();
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // Null capabilities on the active network are what make the home screen's connectivity
        // check report offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);

        home.findViewById(R.id.scanapps_imageviewID).performClick();
        // The one-second idle lets the interstitial step finish so HomeCallback reaches its
        // offline branch.
        AppStart.idle(Duration.ofSeconds(1));

        assertNull(AppStart.nextStarted(home));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.noInternet), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ZERO);
        // The dialog's positive button leads to the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, AppStart.nextStarted(home).getAction());
    }

    @Test
    public void offlineCancelGivesTheTilesBack() {
        Activity home = AppStart.home();
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        home.findViewById(R.id.scanapps_imageviewID).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // The tap disabled the tiles, and the offline branch does not re-enable them.
        assertFalse(home.findViewById(R.id.scanapps_imageviewID).isClickable());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ZERO);

        assertTrue(home.findViewById(R.id.scanapps_imageviewID).isClickable());
    }

    @Test
    public void homeAsksForTheNotificationPermissionWhenItIsMissing() {
        // Denied before launch, so the home screen shows its permission dialog at start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity home = AppStart.home();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Allow here takes the runtime-request path of PermissionAllowListener, not the settings
        // page.
        dialog.findViewById(R.id.btnallow).performClick();

        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void availableImmediateUpdateStartsFromHomeAndCancellingItEndsTheTask() {
        Activity splash = AppStart.launch();
        AppStart.idle(Duration.ofSeconds(1));
        // The fake reports an immediate update with version code 2.
        FakeAppUpdateManager updates = new FakeAppUpdateManager(AppStart.context());
        updates.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        // Built from the splash's own started intent; the manager is swapped in before setup so
        // the update check at startup sees the fake.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, AppStart.nextStarted(splash));
        controller.get().appUpdateManager = updates;
        HomeActivity home = controller.setup().get();
        AppStart.idle(Duration.ZERO);
        assertTrue(updates.isImmediateFlowVisible());

        updates.userRejectsUpdate();
        // The rejection is not sent to the activity, so the cancelled result is passed by hand
        // with the activity's own request code.
        home.onActivityResult(home.activityRequestCode, Activity.RESULT_CANCELED, null);
        // Refusing an immediate update finishes the home screen.
        assertTrue(home.isFinishing());
    }
}
