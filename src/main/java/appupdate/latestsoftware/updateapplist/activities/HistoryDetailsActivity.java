/*
 * Shows the rows of one saved scan history, chosen by the "historyID" intent extra, in a vertical
 * RecyclerView, with a banner ad for users who are not premium. onCreate builds the ad first, then
 * reads the rows synchronously from the Room database, copies them into historyEntries and closes
 * the database. After that it sets up the list, the empty-state layout and a loading dialog, and
 * finally starts a BackgroundTask with this activity. The single AdView in adView follows the
 * activity's resume, pause and destroy calls, and it stays null for premium users.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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

import app.adapters.HistoryAdapter;
import app.callbacks.BackgroundTask;
import app.callbacks.HistoryAdListener;
import app.events.DelegatingListener;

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

public class HistoryDetailsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public int historyId;
    public HistoryAdapter historyAdapter;
    /**
     * Room opens the database file by this name, so the history rows are only found while it
     * matches the name the rows were written under; any other name opens a separate, empty
     * database.
     */
    public final String databaseName="ScanAppHistoryDatabase";
    public AlertDialog loadingDialog;
    public LinearLayout noFileFoundLayout;
    /**
     * Raw list filled once in onCreate with a copy of the DAO result, so it stays usable after the
     * database is closed.
     */
    public ArrayList historyEntries;
    //Ads
    public FrameLayout adContainer;
    public AdView adView = null;
    public TextView scanningText;
    public ShimmerFrameLayout shimmerLayout;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);
        shimmerLayout=findViewById(R.id.shimmer_app_data);
        scanningText=findViewById(R.id.tv_backup_apk);
        adContainer = findViewById(R.id.appsadcontainerID);
        scanningText.setText(getString(R.string.scanning_history));
        shimmerLayout.startShimmer();
        // Premium users get neither the shimmer placeholder nor the ad container, and no AdView is
        // created, which is why the lifecycle methods below check adView for null.
        if (new PremiumUser(HistoryDetailsActivity.this).getPremiumUser()) {
            shimmerLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        } else {
            // From API 30 the width comes from WindowMetrics and the ad is placed inside the
            // shimmer layout; older versions go through loadBannerAd, which uses the deprecated
            // Display metrics and adds the ad to adContainer instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                adView = new AdView(this);
                adView.setAdUnitId(getResources().getString(R.string.HomeActivity_banner_ad_id));
                Rect bounds =
                        getWindowManager().getCurrentWindowMetrics().getBounds();
                View shimmerView = findViewById(R.id.shimmer_app_data);
                // Before the first layout pass a view's width is 0, so during onCreate this
                // usually falls back to the window bounds.
                int adWidthPixels = shimmerView != null ? shimmerView.getWidth() : 0;
                if (adWidthPixels == 0) {
                    adWidthPixels = bounds.width();
                }
                float density = getResources().getDisplayMetrics().density;
                // Adaptive banner sizes take dp, not pixels; for example, 1080 px at density 2.625
                // gives 411 dp after the int cast drops the fraction.
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adView.setAdSize(adSize);
                Bundle extras = new Bundle();
                // The AdMob adapter reads this extra as a request for a collapsible banner
                // anchored at the top.
                extras.putString("collapsible", "top");

                AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
                AdRequest adRequest = builder.build();


                shimmerLayout.addView(adView);
                adView.loadAd(adRequest);
                adView.loadAd(adRequest);
                adView.setAdListener(new HistoryAdListener(HistoryDetailsActivity.this,1));
            } else {
                loadBannerAd(HistoryDetailsActivity.this,adContainer,getResources().getString(R.string.HomeActivity_banner_ad_id));
            }

        }
        // Falls back to 0 when the extra is absent, so the query then looks for rows whose
        // historyId is 0.
        historyId=getIntent().getIntExtra("historyID",0);
        noFileFoundLayout = findViewById(R.id.noFileFoundTextLayout);
        RoomDatabase.Builder<ScanAppHistoryDatabase> databaseBuilder=
               Room.databaseBuilder(this, ScanAppHistoryDatabase.class,databaseName);
        // The query below runs on the main thread inside onCreate; without this flag, Room throws
        // IllegalStateException on main-thread access.
        databaseBuilder.allowMainThreadQueries();
        ScanAppHistoryDatabase database= databaseBuilder.build();
        HistoryDao historyDao= database.historyDao();
        // The id is passed as a bound argument for the "?" placeholder, not concatenated into the
        // SQL text.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("Select * from ScanAppHistory WHERE historyId = ?", new Object[]{historyId});
        // An empty result gives an empty list, not null.
        historyEntries= new ArrayList<>(historyDao.getHistoryEntries(query));
        // Safe to close at this point because historyEntries already holds its own copy of the
        // rows.
        database.close();
        adContainer = findViewById(R.id.appsadcontainerID);
        recyclerView = findViewById(R.id.recyclerviewID);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //Loading Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(HistoryDetailsActivity.this);
        builder.setView(getLayoutInflater().inflate(R.layout.loading_layout,null));
        // The transparent window background lets only the inflated loading layout show, and the
        // non-cancelable setting stops back presses and outside touches from dismissing it.
        loadingDialog= builder.create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);
        //End Loading Dialog
        new BackgroundTask(HistoryDetailsActivity.this).execute();



    }
    /**
     * Checks premium status again on its own before building the ad, so calling it directly for a
     * premium user does nothing. It adds no collapsible extra and registers HistoryAdListener with
     * 0, where the API 30+ path uses 1.
     */
    public final void loadBannerAd(Context context, FrameLayout adContainer, String adUnitId) {
        if (!new PremiumUser(context).getPremiumUser()) {

            adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            adContainer.addView(adView);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
            adView.setAdListener(new HistoryAdListener(HistoryDetailsActivity.this,0));


        }
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search_buttonID);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Search text changes from the toolbar SearchView go to DelegatingListener with code 13.
        searchView.setOnQueryTextListener(new DelegatingListener(this, 13));
        return true;
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled as a back press; the item is still passed on to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public final void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adView is null when no ad was built, so each lifecycle call checks it before use.
        if (adView != null) {
            adView.resume();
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
    public final void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
