/*
 * Creates a backup folder at Documents/AppUpdater/AppsApkBackup in public external storage and
 * sets up an empty list. It then starts a BackgroundTask with this activity, and that task works
 * through the public fields. Non-premium users get the same adaptive banner as elsewhere: on API
 * 30+ a collapsible banner placed in the shimmer layout, on older versions a plain one in
 * adContainer, with pause, resume and destroy passed on through adView. Search queries go to a
 * PurchaseCallback created with tag 12.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.tasks.PurchaseCallback;
import app.callbacks.BackgroundTask;
import app.callbacks.BackupAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.adapters.BackupApkAdapter;

public class BackupApkActivity extends AppCompatActivity {
    public LinearLayout noFileLayout;
    public RecyclerView appsRecyclerView;
    /**
     * Created empty here; this class never fills it, so the running task or adapter code has to.
     */
    public ArrayList appList;
    public BackupApkAdapter backupAdapter;
    /**
     * Loading dialog for the background work. It is built but not shown in onCreate.
     */
    public AlertDialog loadingDialog;
    public AdView adView = null;
    public FrameLayout adContainer;
    public ShimmerFrameLayout shimmerLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_backup_apk);
        // mkdirs also creates missing parent folders; if the folder already exists, nothing is
        // done.
        File backupApk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/AppUpdater/AppsApkBackup");
        if (!backupApk.exists()){
            backupApk.mkdirs();
        }
        noFileLayout = findViewById(R.id.noFileFoundTextLayout);
        adContainer = findViewById(R.id.appsadcontainerID);
        TextView title = findViewById(R.id.tv_backup_apk);
        title.setText(getString(R.string.backupApk));

        appsRecyclerView = findViewById(R.id.appsrecyclerviewID);
        appList = new ArrayList<>();
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shimmerLayout = findViewById(R.id.shimmer_app_data);
        shimmerLayout.startShimmer();
        PremiumUser premiumUser = new PremiumUser(this);
        if (premiumUser.getPremiumUser()){
            shimmerLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
        else {
            // API 30+ path. The banner is also kept in adView, so the lifecycle calls below reach
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AdView collapsibleAdView = adView = new AdView(this);
                collapsibleAdView.setAdUnitId(getResources().getString(R.string.HomeActivity_banner_ad_id));
                Rect windowBounds = getWindowManager().getCurrentWindowMetrics().getBounds();

                View shimmerView = findViewById(R.id.shimmer_app_data);
                int adWidthPixels = 0;
                if (shimmerView != null) {
                    adWidthPixels = shimmerView.getWidth();
                }
                if (adWidthPixels == 0) {
                    adWidthPixels = windowBounds.width();
                }


                int adWidth = (int) (adWidthPixels / getResources().getDisplayMetrics().density);
                AdSize adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                collapsibleAdView.setAdSize(adaptiveSize);
                Bundle extras = new Bundle();
                // Asks AdMob for a banner that can collapse toward the top.
                extras.putString("collapsible", "top");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                shimmerLayout.addView(collapsibleAdView);
                collapsibleAdView.loadAd(adRequest);
                collapsibleAdView.loadAd(adRequest);
                collapsibleAdView.setAdListener(new BackupAdListener(this, 1));
            } else {

                String adUnitId = getResources().getString(R.string.HomeActivity_banner_ad_id);


                // On older versions the banner is placed in adContainer instead, and its size
                // comes from the default display's full width.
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
                    int adWidth = (int) (adWidthPixels / density);

                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                    adView.setAdSize(adSize);


                    adView.loadAd(adRequest);
                    adView.setAdListener(new BackupAdListener(this, 0));
                }
            }
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(BackupApkActivity.this);
        View v = getLayoutInflater().inflate(R.layout.loading_layout, null);
        alert.setView(v);
        loadingDialog = alert.create();
        // requireNonNull fails fast with an exception if the dialog has no window. The transparent
        // background lets the inflated layout supply its own look.
        Objects.requireNonNull(loadingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do not dismiss it.
        loadingDialog.setCancelable(false);

        // Started only after loadingDialog exists, so the task can rely on that field being set.
        new BackgroundTask(this).execute();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.search_buttonID);
        SearchView searchView = (SearchView) item.getActionView();

        // Search text goes to a PurchaseCallback created with this activity and tag 12.
        searchView.setOnQueryTextListener(new PurchaseCallback(this, 12));

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is set only for non-premium users, so the null check covers premium users, who
        // get no banner.
        if (adView != null) {
            adView.destroy();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow runs the normal back behaviour before the item goes to the superclass.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner while the activity is in the background; onResume restarts it.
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
    public void onBackPressed() {
        super.onBackPressed();
    }


}
