/*
 * Runs the scan job end to end: the home tiles that list apps, the store lookup, the update
 * screen, the history screens and search. setUp clears and restarts PlayStorePages; each test then
 * installs packages through AppStart.install with their flags, installer and store date. openList
 * taps a tile and waits for the list adapter, and listed reads the displayed package names. row
 * lays the list out so its view holders exist. dao opens the same Room database the app uses, so
 * tests can seed scans and read back what a scan stored.
 */
package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.database.HistoryEntry;

import appupdate.latestsoftware.updateapplist.HistoryDatabase.ScanAppHistoryDatabase;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.HistoryDetailsActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;
import appupdate.latestsoftware.updateapplist.activities.UpdateActivity;
import appupdate.latestsoftware.updateapplist.utils.Constants;

import com.google.play.PlayStorePages;

import history.History;
import history.HistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The scan job: the home tiles that list apps, the Play Store check, the update screen, the history. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * A system app that has received an update; the scan and the system tile accept these, while
     * apps with only FLAG_SYSTEM are left out.
     */
    static final int UPDATED_SYSTEM = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;

    @Before
    public void setUp() throws IOException {
        AppStart.freshInstall();
        // APPS is cleared first so that store entries from an earlier test do not show up in this
        // one.
        PlayStorePages.APPS.clear();
        PlayStorePages.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Runs the main thread and waits for the app's background tasks until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows 20 s of wall-clock time with half-second looper idles, because the app's
        // background tasks run on real threads.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            AppStart.idle(Duration.ofMillis(500));
        }
    }

    /** Taps a home tile and opens the AppsActivity it starts, once its list is there. */
    static AppsActivity openList(int tile) throws InterruptedException {
        Activity home = AppStart.home();
        home.findViewById(tile).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // The intent the tile started is launched on its own to get a live AppsActivity.
        AppsActivity apps = (AppsActivity) AppStart.start(AppStart.nextStarted(home));
        // A non-null adapter marks the list as built.
        waitFor(() -> apps.appsAdapter != null);
        return apps;
    }

    static List<String> listed(AppsActivity apps) {
        // displayedApps is read as a raw list and each element is cast to ApplicationInfo, giving
        // package names in display order, after any search filter.
        return ((List<?>) apps.appsAdapter.displayedApps).stream().map(app -> ((ApplicationInfo) app).packageName).collect(Collectors.toList());
    }

    static View row(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at 1080 by 1080 px. A position that does not fit in that square has no holder, and
        // the call then throws.
        int size = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1080, 1080);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static HistoryDao dao() {
        // Uses the database name the app uses, so rows written here are the ones the screens read;
        // main-thread queries are allowed because tests call it directly.
        return Room.databaseBuilder(AppStart.context(), ScanAppHistoryDatabase.class, "ScanAppHistoryDatabase")
                .allowMainThreadQueries().build().historyDao();
    }

    /** Stores a scan and the apps it found, as AppsActivity does; returns the scan's id. */
    static int storeScan(String date, String... found) {
        History scan = new History();
        scan.scanDate = date;
        // insert returns the new row id as a long, narrowed to int here; this holds for the few
        // rows a test creates.
        int id = (int) dao().insert(scan);
        for (String pkg : found) {
            HistoryEntry entry = new HistoryEntry();
            entry.historyId = id;
            entry.applicationInfo = pkg;
            // Each found package gets its own entry row, linked to the scan by historyId.
            dao().insert(entry);
        }
        return id;
    }

    @Test
    public void scanListsAppsWithANewerPlayDateRecordsTheScanAndNotifies() throws Exception {
        // Both apps are installed from Play; only the first, whose store date is the later one,
        // may be listed.
        AppStart.install("com.example.stale", "Stale", 0, AppStart.PLAY, "Jun 15, 2024");
        AppStart.install("com.example.current", "Current", 0, AppStart.PLAY, "Jun 15, 2019");

        AppsActivity apps = openList(R.id.scanapps_imageviewID);

        assertEquals(List.of("com.example.stale"), listed(apps));
        // One History row and one ScanAppHistory row, matched by id, show the scan was stored with
        // only the listed app.
        List<History> scans = dao().getHistory(new SimpleSQLiteQuery("SELECT * FROM History"));
        List<HistoryEntry> found = dao().getHistoryEntries(new SimpleSQLiteQuery("SELECT * FROM ScanAppHistory"));
        assertEquals(1, scans.size());
        assertEquals(1, found.size());
        assertEquals(scans.get(0).id + " com.example.stale", found.get(0).historyId + " " + found.get(0).applicationInfo);
        Notification posted = shadowOf(AppStart.context().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Scanned Apps", posted.extras.getString(Notification.EXTRA_TITLE));
        // The text begins with the number of apps found, 1 here.
        assertTrue(posted.extras.getString(Notification.EXTRA_TEXT).startsWith("1 App Updates found on "));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AppsActivity.class.getName(), tap.getComponent().getClassName());
        // Tapping the notification reopens AppsActivity with the package-list extra set.
        assertTrue(tap.getBooleanExtra(Constants.IS_PACKAGES_ATTACHED, false));
        // The banner sits inside the shimmer layout.
        assertSame(apps.shimmerLayout, apps.adView.getParent());
    }

    @Test
    public void scanNotificationListsTheFoundAppsStillInstalled() throws Exception {
        AppStart.install("com.example.stale", "Stale", 0, AppStart.PLAY, "Jun 15, 2024");
        AppStart.install("com.example.removed", "Removed", 0, AppStart.PLAY, "Jun 15, 2024");
        openList(R.id.scanapps_imageviewID);
        Notification posted = shadowOf(AppStart.context().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The package is removed after the notification is posted, so reopening from the
        // notification must leave it out.
        shadowOf(AppStart.context().getPackageManager()).removePackage("com.example.removed");

        AppsActivity opened = (AppsActivity) AppStart.start(shadowOf(posted.contentIntent).getSavedIntent());
        assertEquals(List.of("com.example.stale"), listed(opened));
    }

    @Test
    public void scanChecksOnlyPlayInstalledUserAndUpdatedSystemAppsWithAStrictlyNewerDate() throws Exception {
        // Only the first app passes every rule. The others fail one each: system without an
        // update, another installer, a store date that is not strictly newer, and no store entry.
        AppStart.install("com.example.system.updated", "Updated system", UPDATED_SYSTEM, AppStart.PLAY, "Jun 15, 2024");
        AppStart.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, AppStart.PLAY, "Jun 15, 2024");
        AppStart.install("com.example.otherstore", "Other store", 0, "com.example.store", "Jun 15, 2024");
        AppStart.install("com.example.sameday", "Same day", 0, AppStart.PLAY, "Jun 15, 2020");
        AppStart.install("com.example.unlisted", "Not on Play", 0, AppStart.PLAY, null);

        assertEquals(List.of("com.example.system.updated"), listed(openList(R.id.scanapps_imageviewID)));
    }

    @Test
    public void systemAndInstalledTilesListUpdatedSystemAppsAndUserApps() throws Exception {
        AppStart.install("com.example.user", "User", 0, AppStart.PLAY, null);
        AppStart.install("com.example.system.updated", "Updated system", UPDATED_SYSTEM, AppStart.PLAY, null);
        AppStart.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, AppStart.PLAY, null);

        // The system tile lists only updated system apps; the installed tile lists user apps and
        // neither kind of system app.
        assertEquals(List.of("com.example.system.updated"), listed(openList(R.id.systemapps_imageviewID)));
        List<String> user = listed(openList(R.id.installedapps_imageviewID));
        assertTrue(user.contains("com.example.user"));
        assertFalse(user.contains("com.example.system.updated") || user.contains("com.example.system"));
    }

    @Test
    public void checkButtonOpensTheUpdateScreenWithTheAppAndItsPlayDate() throws Exception {
        AppStart.install("com.example.user", "User", 0, AppStart.PLAY, "Jun 15, 2024");
        AppsActivity apps = openList(R.id.installedapps_imageviewID);

        // The row index is looked up by package name instead of assuming position 0.
        row(apps.appsRecyclerView, listed(apps).indexOf("com.example.user")).findViewById(R.id.check_buttonID).performClick();
        Intent next = AppStart.nextStarted(apps);
        assertEquals("com.example.user", next.getStringExtra("packagename"));
        UpdateActivity update = (UpdateActivity) AppStart.start(next);
        // The update screen is ready once its loading dialog has closed.
        waitFor(() -> !update.loadingDialog.isShowing());

        assertEquals("User", update.appTitleView.getText().toString());
        // The new-version field shows the store date, and the size is shown in KB.
        assertEquals("Jun 15, 2024", update.newVersionView.getText().toString());
        assertEquals("Acme Inc", update.companyView.getText().toString());
        assertEquals("2 KB", update.sizeView.getText().toString());
        assertEquals(update.getString(R.string.update_available), update.updateButton.getText().toString());
        assertSame(update.shimmerLayout, update.adView.getParent());
    }

    @Test
    public void inAnotherAppLanguageTheScanAndUpdateScreenStillReadTheEnglishStoreDate() throws Exception {
        // A different app language is saved before the scan; the store date must still be read as
        // English, so the app is found and the update is offered.
        AppStart.context().getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", "bn").commit();
        AppStart.install("com.example.stale", "Stale", 0, AppStart.PLAY, "Jun 15, 2024");
        AppsActivity apps = openList(R.id.scanapps_imageviewID);
        assertEquals(List.of("com.example.stale"), listed(apps));

        row(apps.appsRecyclerView, 0).findViewById(R.id.check_buttonID).performClick();
        UpdateActivity update = (UpdateActivity) AppStart.start(AppStart.nextStarted(apps));
        waitFor(() -> !update.loadingDialog.isShowing());
        assertEquals(update.getString(R.string.update_available), update.updateButton.getText().toString());
    }

    @Test
    public void historyTileListsTheStoredScansAndARowOpensThatScansApps() throws Exception {
        AppStart.install("com.example.stale", "Stale", 0, AppStart.PLAY, null);
        // The first scan holds one installed package and one that is not on the device.
        int firstId = storeScan("2024/01/10 10:00", "com.example.stale", "com.example.removed");
        storeScan("2024/02/10 10:00", "com.example.other");
        Activity home = AppStart.home();

        home.findViewById(R.id.showScanHistory_imageviewID).performClick();
        ShowScanHistoryActivity history = (ShowScanHistoryActivity) AppStart.start(AppStart.nextStarted(home));
        waitFor(() -> history.adapter != null);
        // The banner shown is the one the screen pauses, resumes and destroys.
        assertSame(history.shimmerLayout, history.adView.getParent());
        // Both stored scans are listed, and row 0 is the first one stored.
        assertEquals(2, history.adapter.getItemCount());
        View first = row(history.recyclerView, 0);
        assertEquals("2024/01/10 10:00", ((TextView) first.findViewById(R.id.date_textviewID)).getText().toString());
        first.findViewById(R.id.details_buttonID).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        Intent next = AppStart.nextStarted(history);
        // The details button passes the scan's id as the historyID extra.
        assertEquals(firstId, next.getIntExtra("historyID", -1));
        HistoryDetailsActivity details = (HistoryDetailsActivity) AppStart.start(next);
        waitFor(() -> details.historyAdapter != null);
        assertSame(details.shimmerLayout, details.adView.getParent());

        // Both entries are shown, including the package that is not installed; row 0 shows the
        // installed app's label.
        assertEquals(2, details.historyAdapter.getItemCount());
        assertEquals("Stale", ((TextView) row(details.recyclerView, 0).findViewById(R.id.title_textviewID)).getText().toString());
    }

    @Test
    public void searchFiltersTheAppList() throws Exception {
        AppStart.install("com.example.chess", "Chess Club", 0, AppStart.PLAY, null);
        AppStart.install("com.example.notes", "Notes", 0, AppStart.PLAY, null);
        AppsActivity apps = openList(R.id.installedapps_imageviewID);

        // Search is a toolbar menu item; clicking it expands its SearchView, and setting the query
        // without submitting it filters the list.
        ActionMenuItemView searchButton = apps.findViewById(R.id.search_buttonID);
        searchButton.performClick();
        ((SearchView) searchButton.getItemData().getActionView()).setQuery("chess", false);
        // The filtered list is polled for because the filtering may finish after setQuery returns.
        waitFor(() -> apps.appsAdapter.displayedApps.size() == 1);

        assertEquals(List.of("com.example.chess"), listed(apps));
    }
}
