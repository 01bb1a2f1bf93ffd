/*
 * Lists saved APK backups in a RecyclerView with a search box and, for non-premium users, a banner
 * in a shimmer container. onCreate prepares the list, the banner and a loading dialog, then starts
 * BackgroundTask, whose worker calls loadApkFiles to fill savedApkList. The adapter built from
 * that list is also what the search listener filters. The ad view is paused, resumed and destroyed
 * along with the activity.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import app.adapters.AppDataAdapter;
import app.callbacks.BackgroundTask;
import app.callbacks.ShowSavedApkAdListener;
import app.net.TaggedWrapper;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the APK files saved in Documents/AppUpdater/AppsApkBackup. BackgroundTask (mode 2) reads
 * the folder and TaskRunner case 17 attaches the adapter.
 */
public class ShowSavedApkActivity extends AppCompatActivity {
    public LinearLayout noFileFoundLayout;
    public RecyclerView recyclerView;
    public ArrayList<File> savedApkList;
    public AppDataAdapter savedApkAdapter;
    public AlertDialog loadingDialog;
    public AdView adView = null;
    public FrameLayout adContainer;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_apk);
        noFileFoundLayout = findViewById(R.id.noFileFoundTextLayout);
        adContainer = findViewById(R.id.appsadcontainerID);
        TextView title = findViewById(R.id.tv_backup_apk);
        title.setText(getString(R.string.saved_apks_title));

        recyclerView = findViewById(R.id.appsrecyclerviewID);
        // Created before BackgroundTask starts, because loadApkFiles appends to it from the
        // worker.
        savedApkList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shimmerLayout = findViewById(R.id.shimmer_app_data);
        shimmerLayout.startShimmer();
        // Premium users hide both the shimmer and the ad container, and adView stays null.
        if (new PremiumUser(this).getPremiumUser()) {
            shimmerLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        } else {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.HomeActivity_banner_ad_id));
            // Width in dp for the adaptive banner; for example, 720 px at density 2.0 gives 360.
            int adWidth = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            adContainer.addView(adView);
            // Mode 1 stops and hides the shimmer once the banner has loaded.
            adView.setAdListener(new ShowSavedApkAdListener(this, 1));
            adView.loadAd(new AdRequest.Builder().build());
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(getLayoutInflater().inflate(R.layout.loading_layout, null));
        loadingDialog = alert.create();
        // The transparent window background leaves only the loading layout visible. Because the
        // dialog is not cancelable, Back and taps outside do not close it.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);

        // Started last, so the list already exists when the worker fills it.
        new BackgroundTask(this).execute();
    }

    /**
     * Runs on the worker thread: adds every .apk file of folder to savedApkList. A missing folder
     * adds nothing.
     */
    public final void loadApkFiles(File folder) {
        // listFiles returns null when the folder is missing, is not a directory or cannot be read,
        // and the null check below covers that. The order of its entries is not sorted.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files with a lowercase .apk suffix count: subfolders are not searched
                // and "App.APK" is skipped. Entries are appended without clearing, so a second
                // call adds duplicates.
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    savedApkList.add(file);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search_buttonID).getActionView();
        // Any TaggedWrapper kind other than 12 filters savedApkAdapter.
        searchView.setOnQueryTextListener(new TaggedWrapper(this, 13));
        // Returning true displays the menu with the search item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the screen like Back.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner while the screen is hidden; onResume resumes it, and for premium users
        // it is null.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
