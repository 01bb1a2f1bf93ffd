package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.database.HistoryEntry;

import appupdate.latestsoftware.updateapplist.HistoryDatabase.ScanAppHistoryDatabase;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.UpdateActivity;

import com.sun.net.httpserver.HttpServer;

import history.History;
import history.HistoryDao;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** The scan job: the home tiles that list apps, the Play Store check and the update screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    static final String PLAY = "com.android.vending";
    /** Installed and last updated on 15 Jun 2020, noon UTC. */
    static final long INSTALLED = 1592222400000L;
    /** "Updated on" date that each package's fake Play page shows; no entry gives a 404. */
    static final Map<String, String> STORE_DATES = new ConcurrentHashMap<>();
    static HttpServer server;

    @Before
    public void setUp() throws IOException {
        AppStart.freshInstall();
        STORE_DATES.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/store/apps/details", exchange -> {
                String query = exchange.getRequestURI().getQuery();
                String date = STORE_DATES.get(query.substring(3, query.indexOf('&')));
                byte[] page = ("<html><body><div>Updated on<div>" + date + "</div></div>"
                        + "<a href=\"/store/apps/developer?id=Acme\">Acme Inc</a></body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(date == null ? 404 : 200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            });
            server.start();
            System.setProperty("scantest.play", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort());
            routePlayStoreToLocalServer();
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        server = null;
    }

    /** jsoup opens the Play URL through java.net.URL: send https://play.google.com to the test server. */
    static void routePlayStoreToLocalServer() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!"play.google.com".equals(url.getHost())) {
                        throw new IOException("no network in tests: " + url);
                    }
                    return new URL(System.getProperty("scantest.play") + url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySetByAnEarlierSandbox) {
            // The factory reads the port from the system property, so the earlier one still serves.
        }
    }

    /** Installs a launchable app with a 2 KB APK file; installer null means sideloaded. */
    static void install(String pkg, String label, int flags, String installer) throws IOException {
        File apk = new File(AppStart.context().getCacheDir(), pkg + ".apk");
        try (OutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.firstInstallTime = INSTALLED;
        info.lastUpdateTime = INSTALLED;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager pm = shadowOf(AppStart.context().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        if (installer != null) {
            pm.setInstallSourceInfo(pkg, installer, installer);
        }
    }

    /** Lets the main thread and the app's background tasks run until done holds (20 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            AppStart.idle(Duration.ofMillis(500));
        }
    }

    /** Taps a home tile and opens the AppsActivity it starts, once its list is there. */
    static AppsActivity openList(Activity home, int tile) throws InterruptedException {
        home.findViewById(tile).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        AppsActivity apps = (AppsActivity) AppStart.start(AppStart.nextStarted(home));
        waitFor(() -> apps.appsAdapter != null);
        return apps;
    }

    static List<String> packages(List<?> apps) {
        List<String> names = new ArrayList<>();
        for (Object app : apps) {
            names.add(((ApplicationInfo) app).packageName);
        }
        return names;
    }

    static HistoryDao dao() {
        return Room.databaseBuilder(AppStart.context(), ScanAppHistoryDatabase.class, "ScanAppHistoryDatabase")
                .allowMainThreadQueries().build().historyDao();
    }

    @Test
    public void scanListsAppsWithANewerPlayDateRecordsTheScanAndNotifies() throws Exception {
        install("com.example.stale", "Stale", 0, PLAY);
        install("com.example.current", "Current", 0, PLAY);
        STORE_DATES.put("com.example.stale", "Jun 15, 2024");
        STORE_DATES.put("com.example.current", "Jun 15, 2019");

        AppsActivity apps = openList(AppStart.home(), R.id.scanapps_imageviewID);

        assertEquals("scan", apps.status);
        assertEquals(List.of("com.example.stale"), packages(apps.appsAdapter.displayedApps));
        List<History> scans = dao().getHistory(new SimpleSQLiteQuery("SELECT * FROM History"));
        List<HistoryEntry> found = dao().getHistoryEntries(new SimpleSQLiteQuery("SELECT * FROM ScanAppHistory"));
        assertEquals(1, scans.size());
        assertEquals(1, found.size());
        assertEquals(scans.get(0).id, found.get(0).historyId);
        assertEquals("com.example.stale", found.get(0).applicationInfo);
        NotificationManager nm = AppStart.context().getSystemService(NotificationManager.class);
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Scanned Apps", posted.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(posted.extras.getString(Notification.EXTRA_TEXT).startsWith("1 App Updates found on "));
    }

    @Test
    public void scanChecksOnlyPlayInstalledUserAndUpdatedSystemAppsWithAStrictlyNewerDate() throws Exception {
        install("com.example.system.updated", "Updated system", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, PLAY);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, PLAY);
        install("com.example.otherstore", "Other store", 0, "com.example.store");
        install("com.example.sideloaded", "Sideloaded", 0, null);
        install("com.example.sameday", "Same day", 0, PLAY);
        install("com.example.unlisted", "Not on Play", 0, PLAY);
        for (String pkg : List.of("com.example.system.updated", "com.example.system", "com.example.otherstore", "com.example.sideloaded")) {
            STORE_DATES.put(pkg, "Jun 15, 2024");
        }
        STORE_DATES.put("com.example.sameday", "Jun 15, 2020");

        AppsActivity apps = openList(AppStart.home(), R.id.scanapps_imageviewID);

        assertEquals(List.of("com.example.system.updated"), packages(apps.appsAdapter.displayedApps));
    }

    @Test
    public void systemAndInstalledTilesListUpdatedSystemAppsAndUserApps() throws Exception {
        install("com.example.user", "User", 0, PLAY);
        install("com.example.system.updated", "Updated system", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, PLAY);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, PLAY);

        AppsActivity system = openList(AppStart.home(), R.id.systemapps_imageviewID);
        AppsActivity installed = openList(AppStart.home(), R.id.installedapps_imageviewID);

        assertEquals(List.of("com.example.system.updated"), packages(system.appsAdapter.displayedApps));
        List<String> user = packages(installed.appsAdapter.displayedApps);
        assertTrue(user.contains("com.example.user"));
        assertTrue(!user.contains("com.example.system.updated") && !user.contains("com.example.system"));
    }

    @Test
    public void checkButtonOpensTheUpdateScreenWithTheAppAndItsPlayDate() throws Exception {
        install("com.example.user", "User", 0, PLAY);
        STORE_DATES.put("com.example.user", "Jun 15, 2024");
        AppsActivity apps = openList(AppStart.home(), R.id.installedapps_imageviewID);
        int row = packages(apps.appsAdapter.displayedApps).indexOf("com.example.user");

        apps.appsRecyclerView.scrollToPosition(row);
        layout(apps.appsRecyclerView);
        apps.appsRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.check_buttonID).performClick();
        Intent next = AppStart.nextStarted(apps);
        assertEquals("com.example.user", next.getStringExtra("packagename"));
        UpdateActivity update = (UpdateActivity) AppStart.start(next);
        waitFor(() -> !update.loadingDialog.isShowing());

        assertEquals("User", update.appTitleView.getText().toString());
        assertEquals("Jun 15, 2024", update.newVersionView.getText().toString());
        assertEquals("Acme Inc", update.companyView.getText().toString());
        assertEquals("1.0", update.currentVersionView.getText().toString());
        assertEquals("2 KB", update.sizeView.getText().toString());
        assertEquals(update.getString(R.string.update_available), update.updateButton.getText().toString());
    }

    @Test
    public void searchFiltersTheAppList() throws Exception {
        install("com.example.chess", "Chess Club", 0, PLAY);
        install("com.example.notes", "Notes", 0, PLAY);
        AppsActivity apps = openList(AppStart.home(), R.id.installedapps_imageviewID);

        View searchButton = apps.findViewById(R.id.search_buttonID);
        searchButton.performClick();
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView)
                ((androidx.appcompat.view.menu.ActionMenuItemView) searchButton).getItemData().getActionView();
        search.setQuery("chess", false);
        waitFor(() -> apps.appsAdapter.displayedApps.size() == 1);

        assertEquals(List.of("com.example.chess"), packages(apps.appsAdapter.displayedApps));
    }

    @Test
    public void offlineScanTileShowsTheNoInternetDialogAndOpensNothing() {
        ConnectivityManager cm = AppStart.context().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        Activity home = AppStart.home();

        home.findViewById(R.id.scanapps_imageviewID).performClick();
        AppStart.idle(Duration.ofSeconds(1));

        assertNull(AppStart.nextStarted(home));
        assertEquals(home.getString(R.string.noInternettitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
