package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private static final File BACKUP_DIR = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOCUMENTS), "AppUpdater/AppsApkBackup");

    @Before
    public void setUp() {
        AppStart.freshInstall();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Installs a user app with a launcher entry; its APK file holds the given bytes. */
    private static void install(String pkg, String label, byte[] apk) throws Exception {
        File file = File.createTempFile(pkg, ".apk");
        Files.write(file.toPath(), apk);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = file.getPath();
        shadowOf(AppStart.context().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(AppStart.context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /** Runs the main looper and waits for worker threads until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppStart.idle(Duration.ofSeconds(1));
        }
    }

    /** Taps a home tile and returns the screen it opens. */
    private static Activity open(int tile) {
        Activity home = AppStart.home();
        home.findViewById(tile).performClick();
        return AppStart.follow(home, Duration.ZERO);
    }

    /** Types a query into the screen's action-bar search. */
    private static void search(Activity screen, String query) {
        Toolbar bar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        bar.getMenu().findItem(R.id.search_buttonID).expandActionView();
        ((SearchView) bar.getMenu().findItem(R.id.search_buttonID).getActionView()).setQuery(query, false);
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.title_textviewID)).getText().toString();
    }

    @Test
    public void backupButtonCopiesTheAppsApk() throws Exception {
        install("com.example.notes", "Notes", new byte[] {1, 2, 3});
        install("com.example.chess", "Chess", new byte[] {4});
        BackupApkActivity screen = (BackupApkActivity) open(R.id.backupApk_imageviewID);
        await(() -> screen.appsRecyclerView.getAdapter() != null);
        RecyclerView rv = screen.appsRecyclerView;
        System.err.println("DBG count=" + rv.getAdapter().getItemCount() + " w=" + rv.getWidth() + " h=" + rv.getHeight() + " children=" + rv.getChildCount() + " attached=" + rv.isAttachedToWindow() + " laid=" + rv.isLaidOut()+ " lm=" + rv.getLayoutManager());
        search(screen, "note");
        await(() -> screen.appsRecyclerView.getAdapter().getItemCount() == 1);

        screen.appsRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.backup_buttonID).performClick();

        assertEquals("Notes", title(screen.appsRecyclerView, 0));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(BACKUP_DIR, "Notes.apk").toPath()));
    }

    @Test
    public void savedApksListsTheApkFilesOfTheBackupFolder() throws Exception {
        BACKUP_DIR.mkdirs();
        Files.write(new File(BACKUP_DIR, "Notes.apk").toPath(), new byte[] {1});
        Files.write(new File(BACKUP_DIR, "Chess.apk").toPath(), new byte[] {1});
        Files.write(new File(BACKUP_DIR, "readme.txt").toPath(), new byte[] {1});
        ShowSavedApkActivity screen = (ShowSavedApkActivity) open(R.id.showSavedApk_imageviewID);
        AppStart.idle(Duration.ofSeconds(5)); Thread.sleep(500); AppStart.idle(Duration.ofSeconds(5));
        System.err.println("DBG saved=" + screen.savedApkList + " adapter=" + screen.savedApkAdapter + " files=" + java.util.Arrays.toString(BACKUP_DIR.listFiles()));
        await(() -> screen.recyclerView.getAdapter() != null);
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        search(screen, "chess");
        await(() -> screen.recyclerView.getAdapter().getItemCount() == 1);

        assertEquals("Chess", title(screen.recyclerView, 0));
    }

    @Test
    public void noSavedApksShowsTheEmptyLayout() throws Exception {
        ShowSavedApkActivity screen = (ShowSavedApkActivity) open(R.id.showSavedApk_imageviewID);
        await(() -> screen.savedApkAdapter != null);

        assertEquals(View.VISIBLE, ShowSavedApkActivity.noFileFoundLayout.getVisibility());
    }

    @Test
    public void dataUsageAsksForUsageAccessFirst() {
        Activity screen = open(R.id.dataUsage_imageviewID);

        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) System.err.println("DBG dialog " + d + " " + d.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnallow).performClick();

        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", AppStart.nextStarted(screen).getAction());
    }

    @Test
    public void dataUsageListsAppsLongestFirstAndARowOpensItsUpdatePage() throws Exception {
        install("com.example.notes", "Notes", new byte[] {1});
        install("com.example.chess", "Chess", new byte[] {1});
        install("com.example.maps", "Maps", new byte[] {1});
        Context context = AppStart.context();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        long[] minutes = {5, 90, 30};
        String[] pkgs = {"com.example.notes", "com.example.chess", "com.example.maps"};
        for (int i = 0; i < pkgs.length; i++) {
            shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                    UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName(pkgs[i])
                            .setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now - 60_000)
                            .setTotalTimeInForeground(minutes[i] * 60_000).build());
        }
        AppDataUsageActivity screen = (AppDataUsageActivity) open(R.id.dataUsage_imageviewID);
        await(() -> screen.appsRecyclerView.getAdapter() != null);
        assertEquals("Chess", title(screen.appsRecyclerView, 0));
        assertEquals("1 h 30 min", ((TextView) screen.appsRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.usage_textviewID)).getText().toString());
        assertEquals("Maps", title(screen.appsRecyclerView, 1));
        assertEquals("Notes", title(screen.appsRecyclerView, 2));

        search(screen, "map");
        await(() -> screen.appsRecyclerView.getAdapter().getItemCount() == 1);
        screen.appsRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dataItem).performClick();
        AppStart.idle(Duration.ZERO);

        Intent next = AppStart.nextStarted(screen);
        assertNotNull(next);
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.maps", next.getStringExtra("packagename"));
    }
}
