/*
 * Lists installed applications in one of three modes chosen by the "status" intent extra: user
 * apps, updated system apps, or a scan that compares each app's installed version with the version
 * text on its store page. onCreate shows a banner ad and starts LoadAppsTask when a network is
 * present, and otherwise collapses the ad area and shows a dialog that leaves the screen.
 * LoadAppsTask fills the lists in the background, with checkAppUpdate appending to three parallel
 * lists in scan mode, and after a delay builds an AppsAdapter from the list matching the mode. The
 * search menu filters that adapter, and onResume reapplies the saved language.
 */
package appupdate.latestsoftware.updateapplist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.helpers.AppsAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class AppsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * systemApps receives only system apps that have been updated, userApps only non-system apps,
     * and updatableApps only the apps that checkAppUpdate keeps in scan mode.
     */
    public List<ApplicationInfo> systemApps, userApps, updatableApps;
    public AlertDialog loadingDialog, disconnectDialog;
    public AppsAdapter adapter;
    public int position = 0;

    public AdView bannerAd;
    public FrameLayout adContainer;

    /**
     * Parallel to updatableApps: index i in all three lists describes the same app, because
     * checkAppUpdate always appends to the three together.
     */
    public List<String> updateStatuses, latestVersions;

    public SharedPreferences preferences;

    public String status;
    public TextView loadingText;
    /**
     * Fields rather than locals, overwritten by each checkAppUpdate call.
     */
    public String latestVersion, installedVersion;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.appsrecyclerviewID);
        systemApps = new ArrayList<>();
        userApps = new ArrayList<>();
        updatableApps = new ArrayList<>();
        updateStatuses = new ArrayList<>();

        final ConstraintLayout mainLayout = findViewById(R.id.appsparentlayoutID);
        adContainer = findViewById(R.id.appsadcontainerID);

        latestVersions = new ArrayList<>();

        // LOAD BANNER AD
        if (isNetworkAvailable()) {
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getString(R.string.banner_ad_id));
            adContainer.addView(bannerAd);

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();

            // Use the screen width in dp as the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Example: widthPixels 1080 at density 2.75 gives 392.7, truncated by the cast to a
            // 392 dp banner width.
            bannerAd.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));

            // Start loading the ad in the background.
            bannerAd.loadAd(adRequest);
        } else {
            // Without a network the list's bottom is pinned to the parent's bottom, so it fills
            // the space the hidden ad container would have used.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mainLayout);

            // Constrain the list directly to the parent layout.
            constraintSet.connect(R.id.appsrecyclerviewID, ConstraintSet.BOTTOM, R.id.appsparentlayoutID, ConstraintSet.BOTTOM, 0);

            constraintSet.applyTo(mainLayout);

            adContainer.setVisibility(View.GONE);
        }

        // Callers must supply this extra; every later branch compares it with "system",
        // "installed" or "scan".
        status = getIntent().getStringExtra("status");

        // Any other value keeps the default title, and onPostExecute then treats it like scan.
        if (status.equals("system"))
            setTitle(R.string.system_apps);
        else if (status.equals("installed"))
            setTitle(R.string.installed_apps);
        else if (status.equals("scan"))
            setTitle("Scanned Apps");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") final View loadingLayout = getLayoutInflater().inflate(R.layout.loading_layout, null);

        loadingText = loadingLayout.findViewById(R.id.loading_textviewID);

        dialogBuilder.setView(loadingLayout);

        loadingDialog = dialogBuilder.create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so it stays up until onPostExecute dismisses it after loading.
        loadingDialog.setCancelable(false);

        if (isNetworkAvailable())
            new LoadAppsTask().execute();
        else {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.ThemeOverlay_AppCompat_Dialog);
            @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.disconnect_layout, null);

            TextView okButton = dialogLayout.findViewById(R.id.ok_buttonID);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disconnectDialog.dismiss();
                    // OK closes the dialog and then leaves the screen, since without a network
                    // LoadAppsTask is never started and the list stays empty.
                    onBackPressed();

                }
            });

            alertBuilder.setView(dialogLayout);

            disconnectDialog = alertBuilder.create();
            disconnectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            disconnectDialog.setCancelable(false);
            disconnectDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // FOR LANGUAGE
        preferences = getSharedPreferences("language", MODE_PRIVATE);
        // An empty default means nothing was saved yet; English is then used and written back
        // below, so later reads find "en".
        String langPref = preferences.getString("language", "");

        if (langPref.isEmpty())
            langPref = "en";

        Locale locale = new Locale(langPref);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        // Sets the process default locale and this activity's resource configuration, so later
        // getString calls, such as the status texts in checkAppUpdate and the scanning text, use
        // the chosen language.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // SAVING LANGUAGE PREFERENCE
        SharedPreferences.Editor editor = getSharedPreferences("language", MODE_PRIVATE).edit();
        editor.putString("language", langPref);
        editor.apply();
    }

    /**
     * Runs on the background thread of LoadAppsTask and makes one blocking page fetch per app,
     * with a 30 second timeout. It reads the installed versionName, takes the version text from
     * the store page, and appends the app to the three parallel lists only when an update is shown
     * or the page gives no single version.
     */
    public final void checkAppUpdate(String packageName) {

        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(packageName, 0);
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);

            // Reset so a value from the previous app cannot carry over to this one.
            latestVersion = null;
            Connection co = Jsoup.connect("https://play.google.com/store/apps/details?id=" + appInfo.packageName + "&hl=en");

            co.timeout(30000);
            co.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            co.referrer("http://www.google.com");

            Document document = co.get();

            if (document != null) {
                // Every sibling overwrites latestVersion, so the text of the last sibling of the
                // last matching element is what is kept.
                for (Element element : document.getElementsContainingOwnText("Current Version")) {
                    for (Element el : element.siblingElements()) {
                        latestVersion = el.text();
                    }
                }
            }

            installedVersion = packageInfo.versionName;

            // Example: installed "1.2.0" and page "1.3.0" add an update-available entry; equal
            // versions add nothing; "Varies with device" cannot be compared, so it adds a
            // check-update entry instead.
            if (!installedVersion.equals(latestVersion) && !latestVersion.equals("Varies with device")) {
                updatableApps.add(appInfo);
                latestVersions.add(latestVersion);
                updateStatuses.add(getString(R.string.update_available));
            } else {

                if (latestVersion.equals("Varies with device")) {
                    updatableApps.add(appInfo);
                    latestVersions.add(latestVersion);
                    updateStatuses.add(getString(R.string.check_update));
                }
            }

        } catch (Exception e) {
            // Any exception, including a missing package, a network error, a timeout or a page
            // with no version text leaving latestVersion null, skips this app before anything is
            // appended, so the three lists stay in step.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);

        final MenuItem item = menu.findItem(R.id.search_buttonID);
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.l() {
            @Override
            public boolean a(String newText) {

                return false;
            }

            @Override
            public boolean b(String text) {
                // adapter is assigned only in the delayed runnable of onPostExecute, so the filter
                // works on whichever list that runnable chose.
                adapter.getFilter().filter(text);

                adapter.notifyDataSetChanged();

                return false;
            }
        });

        return true;
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerAd exists only when a network was present in onCreate.
        if (bannerAd != null)
            bannerAd.destroy();
    }

    // FOR CHECKING INTERNET CONNECTION
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // From API 23 the active network's capabilities are checked, and cellular, Wi-Fi or
            // Ethernet count as connected; a network with only other transports returns false.
            // Older versions use NetworkInfo.isConnected instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                try {
                    @SuppressLint("MissingPermission") NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {

            try {
                // If showing throws, the error is logged and the task still runs.
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("ThemeDialog", String.valueOf(e.getMessage()));
            }

            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {

            if (status.equals("scan")) {

                List<ApplicationInfo> allApps = getPackageManager().getInstalledApplications(0);

                // Walks backwards so removing by index does not skip the element that slides into
                // the freed slot. System apps that were never updated are dropped, leaving user
                // apps and updated system apps.
                for (int i = allApps.size() - 1; i >= 0; i--) {
                    if ((allApps.get(i).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (allApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        allApps.remove(i);
                    }
                }

                for (int j = 0; j < allApps.size(); j++) {
                    // After the removal above this condition holds for every remaining entry, so
                    // each remaining app is checked.
                    if ((allApps.get(j).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (allApps.get(j).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        checkAppUpdate(allApps.get(j).packageName);
                    }

                    // Posted to the view because views may only be changed on the UI thread; the
                    // same text is posted once per app.
                    loadingText.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingText.setText(getString(R.string.scanning));
                        }
                    });
                }

            } else {

                // Outside scan mode both lists are filled whatever the mode: updated system apps
                // go to systemApps, untouched system apps are skipped, and everything else goes to
                // userApps.
                List<ApplicationInfo> allApplications = getPackageManager().getInstalledApplications(0);

                for (int i = 0; i < allApplications.size(); i++) {
                    if ((allApplications.get(i).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        systemApps.add(allApplications.get(i));

                    } else if ((allApplications.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;

                    } else {
                        userApps.add(allApplications.get(i));
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            // Waits 3000 ms after loading before attaching the adapter and closing the dialog; the
            // Handler binds to the main thread, where onPostExecute runs.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (status.equals("installed"))
                        recyclerView.setAdapter(adapter = new AppsAdapter(userApps, AppsActivity.this));

                    else if (status.equals("system"))
                        recyclerView.setAdapter(adapter = new AppsAdapter(systemApps, AppsActivity.this));

                    else {
                        // Each branch keeps the adapter in the field that the search listener
                        // filters. This one also hands over the version and status lists built by
                        // checkAppUpdate.
                        adapter = new AppsAdapter(updatableApps, AppsActivity.this);

                        // The parallel lists are handed over so that row i can show the version
                        // and status recorded for updatableApps index i.
                        adapter.latestVersionName = latestVersions;
                        adapter.updateStatus = updateStatuses;

                        recyclerView.setAdapter(adapter);
                    }

                    loadingDialog.dismiss();

                }
            }, 3000);

            super.onPostExecute(aVoid);
        }
    }
}
