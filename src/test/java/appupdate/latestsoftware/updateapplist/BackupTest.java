/*
 * Opens the backup, saved-APK and data-usage screens from their home tiles, using fake packages,
 * files and usage stats. Those screens fill their lists on worker threads, so await alternates
 * looper idling with short sleeps until a condition holds. Queries go through the real action-bar
 * SearchView, and rows are read from bound view holders. Each test starts from freshInstall with
 * the notification permission granted, so home opens without its permission dialog.
 */
package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;
import appupdate.latestsoftware.updateapplist.activities.BackupApkActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowSavedApkActivity;
import appupdate.latestsoftware.updateapplist.activities.UpdateActivity;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /** The backup folder; each test has its own external storage, so it is looked up anew. */
    private static File backupDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "AppUpdater/AppsApkBackup");
    }

    @Before
    public void setUp() {
        AppStart.freshInstall();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Installs an app with a launcher entry; its APK file holds the label's bytes. */
    private static void install(String pkg, String label, int flags) throws Exception {
        // A temp file, which deleteOnExit removes when the JVM ends.
        File file = File.createTempFile(pkg, ".apk");
        file.deleteOnExit();
        // The label's bytes are the file content, so a test can check that a backup copied exactly
        // this file.
        Files.write(file.toPath(), label.getBytes());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        // Both source paths point at the same file, so code reading either one finds it.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = file.getPath();
        shadowOf(AppStart.context().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        // Unlike AppStart.install, the launcher entry here is a ResolveInfo tied to a
        // MAIN/LAUNCHER intent aimed at this package.
        shadowOf(AppStart.context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /** Runs the main looper and waits for worker threads until the condition holds, then lays out. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 20 s of wall time, and each round also advances the looper
        // clock by one second so delayed posts run quickly.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppStart.idle(Duration.ofSeconds(1));
        }
        // One more idle after the condition holds lets the RecyclerView bind and lay out its rows;
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out.
        AppStart.idle(Duration.ofSeconds(1));
    }

    /** Taps a home tile and returns the screen it opens. */
    private static Activity open(int tile) {
        Activity home = AppStart.home();
        home.findViewById(tile).performClick();
        // Only work that is due now runs before following, so a screen started after a delay fails
        // here with "opened no screen".
        return AppStart.follow(home, Duration.ZERO);
    }

    /** Types a query into the screen's action-bar search. */
    private static void search(Activity screen, String query) {
        Toolbar bar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        bar.getMenu().findItem(R.id.search_buttonID).expandActionView();
        ((SearchView) bar.getMenu().findItem(R.id.search_buttonID).getActionView()).setQuery(query, false);
    }

    private static void usageAccess(int mode) {
        Context context = AppStart.context();
        // Usage access is an app-op rather than a runtime permission, so it is set through
        // AppOpsManager for this app's uid and package.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.title_textviewID)).getText().toString();
    }

    @Test
    public void backupButtonCopiesTheAppsApk() throws Exception {
        install("com.example.notes", "Notes", 0);
        install("com.example.chess", "Chess", 0);
        // A system app whose label also contains "note": "note" matches two labels, yet the list
        // must show one, so system apps are left out.
        install("com.android.notes.service", "Notes Service", ApplicationInfo.FLAG_SYSTEM);
        BackupApkActivity screen = (BackupApkActivity) open(R.id.backupApk_imageviewID);
        await(() -> screen.appsRecyclerView.getAdapter() != null);
        search(screen, "note");
        await(() -> screen.appsRecyclerView.getAdapter().getItemCount() == 1);

        // The file is read with no idle after this click, so the copy must be done by the time the
        // click returns.
        screen.appsRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.backup_buttonID).performClick();

        assertEquals("Notes", title(screen.appsRecyclerView, 0));
        // The copy is named after the label plus ".apk" and must equal the source bytes.
        assertArrayEquals("Notes".getBytes(), Files.readAllBytes(new File(backupDir(), "Notes.apk").toPath()));
        assertSame(screen.shimmerLayout, screen.adView.getParent());
    }

    @Test
    public void savedApksListsTheApkFilesOfTheBackupFolder() throws Exception {
        File dir = backupDir();
        dir.mkdirs();
        Files.write(new File(dir, "Notes.apk").toPath(), new byte[] {1});
        Files.write(new File(dir, "Chess.apk").toPath(), new byte[] {1});
        Files.write(new File(dir, "readme.txt").toPath(), new byte[] {1});
        ShowSavedApkActivity screen = (ShowSavedApkActivity) open(R.id.showSavedApk_imageviewID);
        await(() -> screen.recyclerView.getAdapter() != null);
        // Three files but two rows: Notes.apk and Chess.apk are listed and readme.txt is not.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        search(screen, "chess");
        await(() -> screen.recyclerView.getAdapter().getItemCount() == 1);

        // Lowercase "chess" matched, and the title shows "Chess" without the .apk extension.
        assertEquals("Chess", title(screen.recyclerView, 0));
    }

    @Test
    public void noSavedApksShowsTheEmptyLayout() throws Exception {
        ShowSavedApkActivity screen = (ShowSavedApkActivity) open(R.id.showSavedApk_imageviewID);
        // Each test has fresh storage, so here the backup folder does not exist; the adapter is
        // still created and the empty layout shows.
        await(() -> screen.savedApkAdapter != null);

        assertEquals(View.VISIBLE, screen.noFileFoundLayout.getVisibility());
    }

    @Test
    public void dataUsageAsksForUsageAccessFirst() {
        // MODE_IGNORED means no usage access, so the screen shows its request dialog instead of
        // the list.
        usageAccess(AppOpsManager.MODE_IGNORED);
        Activity screen = open(R.id.dataUsage_imageviewID);

        ShadowDialog.getLatestDialog().findViewById(R.id.btnallow).performClick();

        // Allow must start the system usage-access settings, matched by its action string.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", AppStart.nextStarted(screen).getAction());
    }

    /** Grants usage access, gives each app its foreground minutes and opens the loaded list. */
    private static AppDataUsageActivity usageScreen(String[] labels, long[] minutes) throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        UsageStatsManager usage = (UsageStatsManager) AppStart.context().getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        for (int i = 0; i < labels.length; i++) {
            install("com.example." + labels[i], labels[i], 0);
            // Each app is used in the hour before now, ending a minute ago; only the foreground
            // total carries its minutes, e.g. 90 becomes 5,400,000 ms.
            shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                    .setPackageName("com.example." + labels[i]).setFirstTimeStamp(now - 3_600_000)
                    .setLastTimeStamp(now - 60_000).setTotalTimeInForeground(minutes[i] * 60_000).build());
        }
        AppDataUsageActivity screen = (AppDataUsageActivity) open(R.id.dataUsage_imageviewID);
        await(() -> screen.appsRecyclerView.getAdapter() != null);
        return screen;
    }

    @Test
    public void dataUsageListsAppsLongestFirstAndARowOpensItsUpdatePage() throws Exception {
        // Minutes 5, 90 and 30 give the order Chess (90), Maps (30), Notes (5), and 90 minutes is
        // shown as "1 h 30 min".
        AppDataUsageActivity screen = usageScreen(new String[] {"Notes", "Chess", "Maps"}, new long[] {5, 90, 30});
        assertEquals("Chess", title(screen.appsRecyclerView, 0));
        assertEquals("1 h 30 min", ((TextView) screen.appsRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.usage_textviewID)).getText().toString());
        assertEquals("Maps", title(screen.appsRecyclerView, 1));
        assertEquals("Notes", title(screen.appsRecyclerView, 2));

        search(screen, "map");
        await(() -> screen.appsRecyclerView.getAdapter().getItemCount() == 1);
        // The click target is the row's dataItem view, not the item's root view.
        screen.appsRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dataItem).performClick();
        AppStart.idle(Duration.ZERO);

        Intent next = AppStart.nextStarted(screen);
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        // The package reaches the update page as the "packagename" extra.
        assertEquals("com.example.Maps", next.getStringExtra("packagename"));
    }

    @Test
    public void offlineDataUsageRowOpensTheUpdatePageOnlyForPremiumUsers() throws Exception {
        AppDataUsageActivity screen = usageScreen(new String[] {"Maps"}, new long[] {30});
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View row = screen.appsRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dataItem);

        row.performClick();
        AppStart.idle(Duration.ZERO);
        // Offline and not premium: no screen starts, and the no-internet alert shows instead.
        assertNull(AppStart.nextStarted(screen));
        assertEquals(AppStart.context().getString(R.string.noInternet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The premium flag is read at click time, so the same row now opens the page; the intent
        // is read with no idle after the click.
        new PremiumUser(screen).setPremiumUser(true);
        row.performClick();
        assertEquals("com.example.Maps", AppStart.nextStarted(screen).getStringExtra("packagename"));
    }
}
