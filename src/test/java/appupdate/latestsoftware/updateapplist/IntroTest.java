/*
 * Drives the first-launch path with Robolectric, from the launcher entry through the intro dialog.
 * It checks the agreement gate on the intro, the permission buttons, the shortcut home on later
 * launches and the flexible-update restart prompt. Every test starts from a fresh install marked
 * premium. Waiting goes through waitFor, which alternates real sleeps with idling the main looper,
 * because looper idling alone does not advance the splash's real thread. Results are read back
 * directly from the preference files the intro writes.
 */
package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.onboarding.PermissionFragment;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.MainActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    @Before
    public void setUp() {
        AppStart.freshInstall();
        new PremiumUser(AppStart.context()).setPremiumUser(true);
    }

    /** SplashThread sleeps on a real thread: waits in real time, running the main looper, up to 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, not looper time, so a condition that never holds fails
        // with "timed out" after about 10 s instead of hanging the run.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets the real thread move on; idling then runs what it posted to the main
            // looper, advancing looper time by up to a second per pass.
            Thread.sleep(50);
            AppStart.idle(Duration.ofSeconds(1));
        }
    }

    /**
     * Returns fallback when the key was never written. Two calls pass the opposite of the value
     * they expect, so those asserts prove a write happened; the agreement check passes false and
     * expects false, so it also holds when nothing was stored.
     */
    private static boolean pref(String file, String key, boolean fallback) {
        return AppStart.context().getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, fallback);
    }

    @Test
    public void introNeedsTheAgreementAndThenOpensThePlans() throws InterruptedException {
        // follow turns the launch into the activity it leads to; the intro dialog only appears
        // after the splash wait, hence the poll.
        Activity main = AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));
        assertTrue(main instanceof MainActivity);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog intro = ShadowDialog.getLatestDialog();
        ViewPager2 pager = intro.findViewById(R.id.viewPager);
        Button letsGo = intro.findViewById(R.id.letsGo);
        // The intro has four pages; tapping letsGo without the checkbox jumps to the last one,
        // index 3.
        assertEquals(4, pager.getAdapter().getItemCount());

        letsGo.performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // With the box unchecked, reaching the last page starts nothing and leaves the dialog
        // open; the fourth dot shows the selected drawable, matching the pager position.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.drawable.dot_selected, shadowOf(((MainActivity) main).dots.get(3).getDrawable()).getCreatedFromResId());
        assertNull(AppStart.nextStarted(main));
        assertTrue(intro.isShowing());

        // Checking the box and tapping again stores both flags, closes the dialog and opens the
        // plans screen with fromSplash set.
        intro.findViewById(R.id.checkbox).performClick();
        letsGo.performClick();
        assertTrue(pref("FOR INTRO", "forintro", false));
        assertFalse(pref("FirstRun", "isFirstRun", true));
        Intent next = AppStart.nextStarted(main);
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromSplash", false));
        assertFalse(intro.isShowing());
    }

    @Test
    public void aCancelledPermissionRequestGivesItsButtonBack() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog intro = ShadowDialog.getLatestDialog();
        intro.findViewById(R.id.letsGo).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // The fragment holding the permission buttons is reached from one of its views inside the
        // dialog.
        PermissionFragment permissions = FragmentManager.findFragment(intro.findViewById(R.id.notification_accept_buttonID));

        permissions.notificationButton.performClick();
        // Each tap starts an activity; answering it with RESULT_CANCELED and no data stands for
        // the user backing out.
        shadowOf(main).receiveResult(AppStart.nextStarted(main), Activity.RESULT_CANCELED, null);
        permissions.storageButton.performClick();
        shadowOf(main).receiveResult(AppStart.nextStarted(main), Activity.RESULT_CANCELED, null);

        // After the cancels, both buttons must be clickable again and no agreement may be stored.
        assertTrue(permissions.notificationButton.isClickable());
        assertTrue(permissions.storageButton.isClickable());
        assertFalse(pref("AGREEMENT", "agrees", false));
    }

    @Test
    public void laterLaunchSkipsTheIntroAndGoesHome() throws InterruptedException {
        // commit writes synchronously, so the flag is in place before the launch reads it.
        AppStart.context().getSharedPreferences("FOR INTRO", Context.MODE_PRIVATE).edit().putBoolean("forintro", true).commit();
        Activity main = AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));

        // A one-element array lets the lambda keep the intent it polled for, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = AppStart.nextStarted(main)) != null);

        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // On this path no dialog was ever shown, and the launched activity finishes after handing
        // off to home.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void downloadedUpdateAsksToRestartAndTheButtonCompletesIt() throws InterruptedException {
        // The splash is idled only until it starts MainActivity; that intent is then built by
        // hand, so the update manager can be swapped in between create and start.
        Activity splash = AppStart.launch();
        AppStart.idle(Duration.ofSeconds(1));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, AppStart.nextStarted(splash)).create();
        // FakeAppUpdateManager is walked through availability, the user's acceptance and a
        // finished download, leaving it in the downloaded state.
        FakeAppUpdateManager updates = new FakeAppUpdateManager(AppStart.context());
        updates.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        updates.startUpdateFlowForResult(updates.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, controller.get(), 0);
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        // Assigned after create but before the start and resume that follow, which are the steps
        // that see the downloaded state.
        controller.get().updateManager = updates;
        controller.start().resume();
        // Polling until the dots list fills gives the activity's startup work time to run.
        waitFor(() -> !controller.get().dots.isEmpty());

        // Clicking the positive button of the latest alert dialog makes the manager report its
        // install splash as visible, so the click completed the update.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ZERO);
        assertTrue(updates.isInstallSplashScreenVisible());
    }
}
