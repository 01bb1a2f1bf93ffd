/*
 * Shows the stored scan history in a list, with a banner ad for users who are not premium.
 * onCreate binds the views and starts the shimmer placeholder. It then either hides the ad areas
 * for premium users or builds an adaptive banner: on API 30 and later the banner goes inside the
 * shimmer layout with a collapsible request, and on older versions it goes into the ad container.
 * Next it reads every History row through Room on the main thread into scanHistory, prepares a
 * non-cancelable loading dialog, and hands the activity to a BackgroundTask. The fields are
 * public, and the same activity is also passed to the ad listener and the search listener; the
 * lifecycle callbacks pause, resume and destroy the banner only when one was created.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.adapters.ScanHistoryAdapter;
import app.callbacks.BackgroundTask;
import app.callbacks.ScanHistoryAdListener;
import app.tasks.PurchaseCallback;

import appupdate.latestsoftware.updateapplist.HistoryDatabase.ScanAppHistoryDatabase;
import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import history.HistoryDao;

import java.util.ArrayList;

public class ShowScanHistoryActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate, before BackgroundTask starts, as a new ArrayList holding the DAO's
     * rows; later changes to the table do not reach it.
     */
    public ArrayList scanHistory;
    /**
     * Built in onCreate but not shown there; it is non-cancelable, so whatever shows it must also
     * dismiss it.
     */
    public AlertDialog loadingDialog;
    /**
     * Placeholder animation started in onCreate; it is hidden for premium users, and on API 30 and
     * later it also hosts the banner.
     */
    public ShimmerFrameLayout shimmerLayout;
    public FrameLayout adContainer;
    public LinearLayout noFileFoundLayout;
    public ScanHistoryAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Room keys the database file by this name, so every place that builds ScanAppHistoryDatabase
     * must use the same string to see the same rows.
     */
    public final String databaseName = "ScanAppHistoryDatabase";
    /**
     * Stays null for premium users, which is why each lifecycle method checks it before use.
     */
    public AdView adView = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_scan_history);

        noFileFoundLayout = findViewById(R.id.noFileFoundTextLayout);
        adContainer = findViewById(R.id.appsadcontainerID);
        recyclerView = findViewById(R.id.recyclerviewID);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shimmerLayout = findViewById(R.id.shimmer_app_data);
        TextView title = findViewById(R.id.tv_backup_apk);
        title.setText(getString(R.string.history));
        shimmerLayout.startShimmer();

        // Ad Showing Method
        if (new PremiumUser(this).getPremiumUser()) {
            shimmerLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        } else {
            // WindowMetrics exists only from API 30 (R); older devices measure the screen through
            // Display metrics instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                adView = new AdView(this);
                adView.setAdUnitId(getResources().getString(R.string.HomeActivity_banner_ad_id));

                WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
                Rect bounds = windowMetrics.getBounds();

                View adFrame = findViewById(R.id.shimmer_app_data);
                // Inside onCreate the first layout pass has not run yet, so getWidth() normally
                // returns 0 here and the window width is used.
                int adWidthPixels = adFrame != null ? adFrame.getWidth() : 0;

                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = bounds.width();
                }

                float density = getResources().getDisplayMetrics().density;
                // The adaptive size call takes the width in dp: a 1080-pixel window at density
                // 2.75 gives (int)(1080 / 2.75) = 392 dp.
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adView.setAdSize(adSize);

                //collapsible
                Bundle extras = new Bundle();
                // The AdMob adapter reads this network extra and requests a banner that collapses
                // toward the top.
                extras.putString("collapsible", "top");
                AdRequest.Builder adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras);

                AdRequest request = adRequest.build();
                // On this branch the banner is placed in the shimmer layout, not in adContainer.
                shimmerLayout.addView(adView);
                adView.loadAd(request);
                adView.loadAd(request);
                adView.setAdListener(new ScanHistoryAdListener(this, 1));
            } else {
                String bannerAdId = getResources().getString(R.string.HomeActivity_banner_ad_id);
                if (!new PremiumUser(this).getPremiumUser()) {    //not a premium user
                    adView = new AdView(this);
                    adView.setAdUnitId(bannerAdId);
                    adContainer.addView(adView);

                    AdRequest.Builder adRequest = new AdRequest.Builder();
                    AdRequest request = adRequest.build();
                    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;
                    // widthPixels is the full display width, so the banner spans the screen.
                    float adWidthPixels = outMetrics.widthPixels;

                    int adWidth = (int) (adWidthPixels / density);

                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                    adView.setAdSize(adSize);
                    adView.loadAd(request);
                    adView.setAdListener(new ScanHistoryAdListener(this, 0));
                }
            }
        }

        // Database: load the scan history synchronously
        RoomDatabase.Builder<ScanAppHistoryDatabase> databaseBuilder = Room.databaseBuilder(this, ScanAppHistoryDatabase.class, databaseName);
        // Room otherwise throws on queries made on the main thread; with it, onCreate blocks until
        // the whole table has been read.
        databaseBuilder.allowMainThreadQueries();
        ScanAppHistoryDatabase database = databaseBuilder.build();
        HistoryDao historyDao = database.historyDao();
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("Select * from History");
        // An empty table yields an empty list, never null.
        scanHistory = new ArrayList<>(historyDao.getHistory(query));
        // Closed right after the read, so this instance cannot be reused later in the activity.
        database.close();

        // Loading Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.loading_layout, null));
        loadingDialog = builder.create();
        // A transparent window background leaves only the inflated loading_layout visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);

        // Runs after scanHistory and loadingDialog are assigned, so the task receives an activity
        // with both fields set.
        new BackgroundTask(this).execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search_buttonID);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // Every change to the search text goes to a PurchaseCallback built with this activity and
        // the code 15.
        searchView.setOnQueryTextListener(new PurchaseCallback(this, 15));
        return true;
    }

    @Override
    public final void onDestroy() {
        // Destroy the AdView.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        //Resuming the ad at the onResume().
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

}
