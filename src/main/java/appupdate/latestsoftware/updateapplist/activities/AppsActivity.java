/*
 * Shows a list of apps in one of two ways, chosen by an intent extra. One way rebuilds the list
 * from package names saved in shared preferences. The other shows a blocking dialog and, if a
 * network is available, starts an AppLoadTask. In "scan" mode it first stores a History row, whose
 * id (scanId) links every HistoryEntry that checkAppUpdate later writes. checkAppUpdate reads an
 * app's "Updated on" date from its Play Store page and appends the app to installedAllApps and
 * updateLabels when that date is newer than the local update date. Non-premium users get a banner
 * ad that follows the activity lifecycle; onResume reapplies the saved language.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.HistoryEntry;

import appupdate.latestsoftware.updateapplist.HistoryDatabase.ScanAppHistoryDatabase;
import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.Constants;
import appupdate.latestsoftware.updateapplist.utils.NotificationUtils;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;
import appupdate.latestsoftware.updateapplist.utils.SharedPrefHelperClass;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import app.adapters.AppsAdapter;
import app.callbacks.AppLoadTask;
import app.callbacks.AppsAdListener;
import app.callbacks.AppsClickListener;
import app.net.TaggedWrapper;

import history.History;
import history.HistoryDao;

public class AppsActivity extends AppCompatActivity {
    public LinearLayout noFileLayout;
    public RecyclerView appsRecyclerView;
    public ArrayList packageList;
    public AppsAdapter appsAdapter;
    public ArrayList appList;
    /**
     * Backs the adapter. It is filled from saved package names in the attached path, or appended
     * to by checkAppUpdate, which adds one entry to updateLabels for each app it adds here.
     */
    public ArrayList<ApplicationInfo> installedAllApps;
    public ArrayList updateLabels;
    /**
     * Reset to "" at the start of each checkAppUpdate call; it holds the last date text read from
     * the store page.
     */
    public String lastUpdateDate = "";
    public AlertDialog scanDialog, disconnectDialog;
    public AdView adView = null;
    public FrameLayout adContainer;
    public String status = "";
    public final String databaseName = "ScanAppHistoryDatabase";
    /**
     * Row id of the History record inserted for a "scan" run. It stays 0 in every other mode, so
     * checkAppUpdate's entries only belong to a real scan when status is "scan".
     */
    public long scanId;

    public HistoryDao historyDao;
    /**
     * One object is reused for every insert in checkAppUpdate; its historyId and applicationInfo
     * are overwritten before each insert.
     */
    public final HistoryEntry scanEntry = new HistoryEntry();
    /**
     * Collects every store date checkAppUpdate manages to read, whether or not it means an update.
     */
    public ArrayList fetchedDates;
    public int scanCount = 0;
    public boolean isActive = true;
    public SharedPrefHelperClass prefHelper;
    public TextView appCounterText;
    public TextView appNameText;
    public ImageView appIcon;
    public Button stopScanButton;
    public ShimmerFrameLayout shimmerLayout;
    public TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the display on while this activity is in front, since loading or scanning may take
        // a long time.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_apps);


        RoomDatabase.Builder<ScanAppHistoryDatabase> roomBuilder = Room.databaseBuilder(AppsActivity.this, ScanAppHistoryDatabase.class, databaseName);
        // Needed because onCreate inserts the scan row on the main thread; without it Room throws
        // an IllegalStateException on that call.
        roomBuilder.allowMainThreadQueries();
        historyDao = roomBuilder.build().historyDao();


        prefHelper = new SharedPrefHelperClass(this);

        noFileLayout = findViewById(R.id.noFileFoundTextLayout);
        appsRecyclerView = findViewById(R.id.appsrecyclerviewID);
        appList = new ArrayList<>();
        packageList = new ArrayList<>();
        installedAllApps = new ArrayList<>();
        updateLabels = new ArrayList<>();
        fetchedDates = new ArrayList<>();

        ConstraintLayout ll = findViewById(R.id.appsparentlayoutID);

        adContainer = findViewById(R.id.appsadcontainerID);
        shimmerLayout = findViewById(R.id.shimmer_app_data);
        titleText = findViewById(R.id.tv_apps_activity);


        shimmerLayout.startShimmer();
        PremiumUser premiumUser = new PremiumUser(this);

        if (premiumUser.getPremiumUser()){
            shimmerLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
        else {
            // This is the API 30+ path. The banner is also kept in adView, so onPause, onResume and
            // onDestroy reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AdView collapsibleAdView = adView = new AdView(this);
                collapsibleAdView.setAdUnitId(getResources().getString(R.string.HomeActivity_banner_ad_id));
                Rect windowBounds = getWindowManager().getCurrentWindowMetrics().getBounds();

                View shimmerView = findViewById(R.id.shimmer_app_data);
                // In onCreate the shimmer view has usually not been laid out yet, so getWidth
                // returns 0 and the width falls back to the window bounds.
                int adWidthPixels = 0;
                if (shimmerView != null) {
                    adWidthPixels = shimmerView.getWidth();
                }
                if (adWidthPixels == 0) {
                    adWidthPixels = windowBounds.width();
                }


                // Converts pixels to dp for the adaptive size. For example, 1080 px at density
                // 2.75 gives 392 dp, truncated by the int cast.
                int adWidth = (int) (adWidthPixels / getResources().getDisplayMetrics().density);
                AdSize adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                collapsibleAdView.setAdSize(adaptiveSize);
                Bundle extras = new Bundle();
                // Network extra that asks AdMob for a collapsible banner anchored at the top.
                extras.putString("collapsible", "top");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                // On this path the banner goes inside the shimmer layout, not adContainer.
                shimmerLayout.addView(collapsibleAdView);
                collapsibleAdView.loadAd(adRequest);
                collapsibleAdView.loadAd(adRequest);
                collapsibleAdView.setAdListener(new AppsAdListener(this, 1));
            } else {

                String adUnitId = getResources().getString(R.string.HomeActivity_banner_ad_id);


                if (!premiumUser.getPremiumUser()) {

                    adView = new AdView(this);
                    adView.setAdUnitId(adUnitId);
                    adContainer.addView(adView);


                    AdRequest adRequest = new AdRequest.Builder().build();

                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;
                    float adWidthPixels = outMetrics.widthPixels;
                    // Same px-to-dp conversion from the default display's metrics: 720 px at
                    // density 2.0 gives 360 dp.
                    int adWidth = (int) (adWidthPixels / density);

                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                    adView.setAdSize(adSize);


                    adView.loadAd(adRequest);
                    adView.setAdListener(new AppsAdListener(this, 0));
                }
            }
        }
        Intent intent = getIntent();

        status = intent.getStringExtra("status");
        // Only an exact "system", "installed" or "scan" changes the title. A null or any other
        // status keeps the title from the layout.
        if ((!TextUtils.isEmpty(status)) && (!TextUtils.equals(status, "")) && (TextUtils.equals(status, "system"))) {
            titleText.setText(R.string.system_apps);
        } else if ((!TextUtils.isEmpty(status)) && (!TextUtils.equals(status, "")) && (TextUtils.equals(status, "installed"))) {
            titleText.setText(R.string.installed_apps);
        } else if ((!TextUtils.isEmpty(status)) && (!TextUtils.equals(status, "")) && (TextUtils.equals(status, "scan"))) {
            titleText.setText(R.string.scanned_apps);
        }


        boolean fromNotificationStateFromShared = prefHelper.getFromNotificationStateFromShared();
        // The flag is cleared right after it is read, so only the first launch after a
        // notification reschedules the reminder.
        prefHelper.saveFromNotificationStateInShared(false);
        if (fromNotificationStateFromShared) {
            boolean switchStateFromShared = prefHelper.getSwitchStateFromShared();
            if (switchStateFromShared) {
                NotificationUtils notificationUtils = new NotificationUtils(this);
                int selectedRadioFromShared = prefHelper.getSelectedRadioFromShared();
                long trigger_time = 0;
                // Choice 1 waits one day (86,400,000 ms), 2 waits 7 days (604,800,000 ms), and 3
                // or any other value waits 30 days (2,592,000,000 ms). The long literals keep the
                // 30-day product from overflowing int.
                switch (selectedRadioFromShared) {
                    case 1:
                        trigger_time = 86400000L;
                        break;
                    case 2:
                        trigger_time = (1000L * 60 * 60 * 24 * 7);
                        break;
                    case 3:
                        trigger_time = (1000L * 60 * 60 * 24 * 30);
                        break;
                    default:
                        trigger_time = (1000L * 60 * 60 * 24 * 30);
                        break;

                }
                notificationUtils.setReminder(System.currentTimeMillis() + trigger_time, "Update Reminder", "Keep your apps updated", 3);
            }
        }
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        boolean isPackagesAttached = getIntent().getBooleanExtra(Constants.IS_PACKAGES_ATTACHED, false);

        if (isPackagesAttached) {
            ArrayList<String> packageNames = new ArrayList<>();
            // The saved list is read and then overwritten with an empty one, so the package names
            // are used only once. An empty saved list leaves no adapter set and the layout as
            // inflated.
            packageNames.addAll(new SharedPrefHelperClass(this).loadData());
            new SharedPrefHelperClass(this).saveData(new ArrayList<>());
            installedAllApps.clear();
            if (!packageNames.isEmpty()) {
                for (String packageName : packageNames) {
                    try {
                        installedAllApps.add(getPackageManager().getApplicationInfo(packageName, 0));
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that is no longer installed is skipped.
                        e.printStackTrace();
                    }
                }
                // Names that could not be resolved are dropped, so this count can be smaller than
                // packageNames.
                if (installedAllApps.size() > 0) {
                    appsAdapter = new AppsAdapter(this, installedAllApps, new ArrayList(), status);
                    appsRecyclerView.setAdapter(appsAdapter);
                } else {
                    appsAdapter = new AppsAdapter(this, new ArrayList(), new ArrayList(), status);
                    noFileLayout.setVisibility(View.VISIBLE);
                }

            }
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            View view;
            // Scan mode records the run and uses the scanning layout. Every other status shows the
            // generic loading layout.
            if ((!TextUtils.isEmpty(status)) && (!TextUtils.equals(status, "")) && (TextUtils.equals(status, "scan"))) {
                // Built with the default locale, so the stored scanDate text follows the device's
                // language for any locale-sensitive parts.
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                Date date = Calendar.getInstance().getTime();
                History scanDate = new History();
                scanDate.scanDate = dateFormat.format(date);

                // store this scan and keep its row id
                scanId = historyDao.insert(scanDate);

                view = getLayoutInflater().inflate(R.layout.app_scanning_layout, null);
                // Scan views are kept in fields so other code can update the counter, current app
                // name and icon while the scan runs.
                appCounterText = view.findViewById(R.id.appCounter_textviewID);
                appNameText = view.findViewById(R.id.appName_textviewID);
                appIcon = view.findViewById(R.id.appIcon);
                stopScanButton = view.findViewById(R.id.stopScanning_buttonID);

                stopScanButton.setOnClickListener(new AppsClickListener(this, 0));

            } else {
                view = getLayoutInflater().inflate(R.layout.loading_layout, null);
                TextView loadingTextView = view.findViewById(R.id.loading_textviewID);

            }
            alert.setView(view);
            // The dialog is created but not shown here. It cannot be cancelled, so Back or an
            // outside tap does not close it.
            scanDialog = alert.create();


            Window window = scanDialog.getWindow();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            scanDialog.setCancelable(false);


            // Counts the device as online only when the active network reports a cellular, Wi-Fi
            // or Ethernet transport. A missing service, network or capabilities object counts as
            // offline.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isConnected = false;

            if (connectivityManager != null) {

                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {

                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                    if (capabilities != null) {

                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            isConnected = true;
                        }
                    }
                }
            }

            // Offline, no load task starts; only the non-cancelable disconnect dialog appears, and
            // its OK button is the way out.
            if (isConnected) {
                AppLoadTask appLoadTask = new AppLoadTask(this, 0);
                appLoadTask.execute();
            } else {
                AlertDialog.Builder alert2 = new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_DayNight_NoActionBar);
                View view2 = getLayoutInflater().inflate(R.layout.disconnect_layout, null);
                TextView okButton = view2.findViewById(R.id.ok_buttonID);


                okButton.setOnClickListener(new AppsClickListener(this, 1));

                alert2.setView(view2);
                disconnectDialog = alert2.create();

                Window window2 = disconnectDialog.getWindow();

                window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                disconnectDialog.setCancelable(false);
                disconnectDialog.show();

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.search_buttonID);
        SearchView searchView = (SearchView) item.getActionView();
        // Search text changes go to a TaggedWrapper created with this activity and tag 12.
        searchView.setOnQueryTextListener(new TaggedWrapper(this, 12));

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // A dialog still showing when the activity is destroyed would leak its window.
        if (scanDialog != null && scanDialog.isShowing()) {
            scanDialog.dismiss();
        }
        if (disconnectDialog != null && disconnectDialog.isShowing()) {
            disconnectDialog.dismiss();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow runs the normal back behaviour, then the item still goes to the
            // superclass.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }


//        language change
        String languageCode = getSharedPreferences("language", MODE_PRIVATE)
                .getString("language", "");
        if (languageCode.isEmpty()) {
            languageCode = "en";
        }
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration,
                getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("language", MODE_PRIVATE).edit();
        editor.putString("language", languageCode);
        editor.apply();
//        language change end


    }


    /**
     * Runs a blocking Jsoup network request, so it must be called off the main thread, where
     * Android forbids network access. Any failure, including an unknown package or an unparsable
     * date, is caught and only skips this app. historyDao must already be set by onCreate.
     */
    public void checkAppUpdate(String packageName) {
        try {


            ApplicationInfo app = getPackageManager().getApplicationInfo(packageName, 0);
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);

            lastUpdateDate = "";
            // read the "Updated on" date from the Play Store listing
            try {
                String url = "https://play.google.com/store/apps/details?id=" + packageInfo.packageName + "&hl=" + "en";
                // Each child of a match overwrites lastUpdateDate, so the last one wins.
                for (Element ell : Jsoup.connect(url).timeout(30000).get().getElementsContainingOwnText("Updated on")) {
                    for (Element ell2 : ell.children()) {
                        lastUpdateDate = ell2.text();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(lastUpdateDate) && !TextUtils.equals(lastUpdateDate, "")) {
                fetchedDates.add(lastUpdateDate);
                String version = packageInfo.versionName;
                // Both dates are read in English, the store page's language (hl=en), whatever the
                // app's language is.
                String installUpdate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.ENGLISH).format(packageInfo.lastUpdateTime);
                DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                Date finalDate = dateFormat.parse(lastUpdateDate);
                Date SystemDate = dateFormat.parse(installUpdate);
                // Only a store date strictly after the local date counts; on the same day no
                // update is reported.
                if (finalDate != null && finalDate.after(SystemDate)) {
                    installedAllApps.add(app);
                    // Inserts at most one entry per package in this scan, so repeated checks of
                    // the same app add no duplicate rows. scanId is cast to int for the query.
                    if (historyDao.countEntries((int) scanId, app.packageName) == 0) {
                        scanEntry.historyId = scanId;
                        scanEntry.applicationInfo = app.packageName;
                        historyDao.insert(scanEntry);
                    }
                    updateLabels.add(getString(R.string.update_available));
                }
            } else {
                Log.d("appnotfound", "app not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Lets listeners outside this class run the activity's default back handling.
    public static void callBackPressedSuper(AppsActivity activity) {
        activity.onBackPressed();
    }


}
