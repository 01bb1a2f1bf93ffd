/*
 * onCreate binds the views and starts the shimmer. For non-premium users it also builds an
 * adaptive banner sized to the screen width, then calls checkUsageAccess. That method either
 * starts AppLoadTask or shows a non-cancelable dialog, and permissionLauncher routes the settings
 * result back into it. loadAppUsageList fills the shared appList in place. The pause, resume and
 * destroy callbacks forward to adView whenever one exists.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import app.adapters.AppDataAdapter;
import app.callbacks.AppDataUsageAdListener;
import app.callbacks.AppDataUsageClickListener;
import app.callbacks.AppLoadTask;
import app.tasks.PurchaseCallback;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import models.AppUsageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Lists how long each app was in the foreground over the last 24 hours. Without usage access it
 * asks for it first; AppLoadTask (mode 0) then loads the list and TaskRunner case 11 attaches the
 * adapter.
 */
public class AppDataUsageActivity extends AppCompatActivity {
    public LinearLayout noFileFoundLayout;
    public RecyclerView appsRecyclerView;
    /**
     * Filled in place by loadAppUsageList; this class never clears it.
     */
    public ArrayList<AppUsageItem> appList = new ArrayList<>();
    public AppDataAdapter appsAdapter;
    /**
     * Stays null for premium users, which is why each lifecycle method checks it before use.
     */
    public AdView adView = null;
    public FrameLayout adContainer;
    public ShimmerFrameLayout shimmerLayout;
    // Coming back from the usage access settings checks the access again.
    public final ActivityResultLauncher<Intent> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> checkUsageAccess());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_apk);
        noFileFoundLayout = findViewById(R.id.noFileFoundTextLayout);
        adContainer = findViewById(R.id.appsadcontainerID);
        TextView title = findViewById(R.id.tv_backup_apk);
        title.setText(getString(R.string.data_usage_title));
        appsRecyclerView = findViewById(R.id.appsrecyclerviewID);
        shimmerLayout = findViewById(R.id.shimmer_app_data);
        shimmerLayout.startShimmer();
        // Premium users get neither banner nor placeholder: both views are hidden and adView is
        // never created.
        if (new PremiumUser(this).getPremiumUser()) {
            shimmerLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        } else {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.HomeActivity_banner_ad_id));
            // The adaptive size takes a width in dp. For example, 1080 px at density 2.75 is
            // 392.7, which the cast truncates to 392.
            int adWidth = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            adContainer.addView(adView);
            adView.setAdListener(new AppDataUsageAdListener(this, 0));
            adView.loadAd(new AdRequest.Builder().build());
        }
        checkUsageAccess();
    }

    /**
     * Loads the usage list when usage access is granted; otherwise shows the dialog whose allow
     * button opens the usage access settings and whose deny button closes the screen.
     */
    public final void checkUsageAccess() {
        // The return skips the dialog, so the dialog is built only while access is missing.
        if (hasUsageAccess(this)) {
            new AppLoadTask(this).execute();
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.permission_dialog, null);
        // Not cancelable, so back presses and touches outside the dialog do not close it.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        ((TextView) dialogView.findViewById(R.id.textDialog)).setText(R.string.usage_access_message);
        dialogView.findViewById(R.id.btnallow).setOnClickListener(new AppDataUsageClickListener(this, dialog, 0));
        dialogView.findViewById(R.id.btndeny).setOnClickListener(new AppDataUsageClickListener(this, dialog, 1));
        dialog.show();
    }

    /** True when the user has allowed this app usage access (PACKAGE_USAGE_STATS). */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow reports a mode rather than throwing; every mode other than MODE_ALLOWED,
        // including MODE_DEFAULT, counts as no access.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Runs on the load task's worker thread: adds every launchable app with foreground time in the
     * last 24 hours to appList, longest first.
     */
    public static void loadAppUsageList(AppDataUsageActivity activity) throws PackageManager.NameNotFoundException {
        UsageStatsManager usageStatsManager = (UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE);
        PackageManager pm = activity.getPackageManager();
        long now = System.currentTimeMillis();
        // queryAndAggregateUsageStats merges the records of each package into one map entry.
        // Example window: with now at 90,000,000 ms, the start is 90,000,000 − 86,400,000 =
        // 3,600,000.
        for (UsageStats stats : usageStatsManager.queryAndAggregateUsageStats(now - TimeUnit.DAYS.toMillis(1), now).values()) {
            // Uninstalled packages and packages without a launcher entry have no launch intent.
            if (stats.getTotalTimeInForeground() > 0 && pm.getLaunchIntentForPackage(stats.getPackageName()) != null) {
                // NameNotFoundException is not caught here. If a package disappears between the
                // launch intent check and this call, the whole load stops with the list partly
                // filled.
                ApplicationInfo info = pm.getApplicationInfo(stats.getPackageName(), 0);
                AppUsageItem item = new AppUsageItem();
                item.packageName = stats.getPackageName();
                item.appName = pm.getApplicationLabel(info).toString();
                item.icon = pm.getApplicationIcon(info);
                item.usageTime = stats.getTotalTimeInForeground();
                long minutes = TimeUnit.MILLISECONDS.toMinutes(item.usageTime);
                // Minutes are truncated. 4,500,000 ms is 75 min and shows "1 h 15 min", 2,700,000
                // ms shows "45 min", and anything under 60,000 ms that passed the filter shows "0
                // min".
                item.usageText = minutes < 60 ? minutes + " min" : minutes / 60 + " h " + minutes % 60 + " min";
                activity.appList.add(item);
            }
        }
        // The arguments are swapped in Long.compare, so the order is descending and 3 h sorts
        // before 1 h. Long.compare also avoids the overflow that subtracting two longs could
        // cause.
        Collections.sort(activity.appList, (a, b) -> Long.compare(b.usageTime, a.usageTime));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search_buttonID).getActionView();
        // Search text goes to PurchaseCallback with this activity and code 13; nothing in this
        // class filters the list itself.
        searchView.setOnQueryTextListener(new PurchaseCallback(this, 13));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // super.onBackPressed() closes the screen for the toolbar's up arrow, and the item is
            // still passed to super.onOptionsItemSelected afterwards.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            // Destroyed after super.onDestroy(), and only when a banner was created.
            adView.destroy();
        }
    }
}
