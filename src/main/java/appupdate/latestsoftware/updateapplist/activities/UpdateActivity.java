/*
 * Shows the details of one installed app, named by the "packagename" intent extra, and whether a
 * newer release is known for it. onCreate binds the views and sets up the same premium-aware
 * banner ad as the history screen. It reads ApplicationInfo and PackageInfo from the package
 * manager and checks for a cellular, Wi-Fi or Ethernet connection: with one it starts a
 * PlayStoreInfoTask on this activity, and without one it shows a non-cancelable disconnect dialog.
 * It then fills the views and picks the update card's state by parsing newVersion as an English
 * date and comparing it with the app's last update time. formatSize turns a byte count into a
 * readable size, and onResume reapplies the saved language to the resources.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.callbacks.PlayStoreInfoTask;
import callbacks.UpdateActivityClickListener;
import app.callbacks.UpdateAdListener;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UpdateActivity extends AppCompatActivity {

    /**
     * Shown in companyView, or replaced by the unknown string when filling the views fails; no
     * code in this class assigns it.
     */
    public String company;
    /**
     * Parsed with the English pattern "MMM dd, yyyy". Null or empty gives the grey no-update card,
     * and text that does not parse sends onCreate into its catch branch; no code in this class
     * assigns it.
     */
    public String newVersion;
    public String versionName;
    /**
     * Size in bytes of the file at applicationInfo.publicSourceDir.
     */
    public long appSize;
    public String installDate;
    public String updateDate;
    public String packageName;
    /**
     * Stays null when the package lookup throws, and that sends the later view-filling step into
     * its catch branch.
     */
    public PackageInfo packageInfo;
    public ApplicationInfo applicationInfo;

    public FrameLayout adContainer;
    public AdView adView = null;

    public AlertDialog loadingDialog;
    public ShimmerFrameLayout shimmerLayout;

    public ImageView appIconView;
    public TextView appTitleView;
    public CardView updateCard;
    public TextView installedDateView;
    public TextView updatedDateView;
    public TextView currentVersionView;
    public TextView newVersionView;
    public TextView sizeView;
    public TextView companyView;
    public TextView checkUpdateView;
    public TextView updateButton;
    /**
     * Created only when no connection is found; it is null otherwise, hence the null check in
     * onDestroy.
     */
    public AlertDialog disconnectDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        appIconView = findViewById(R.id.appicon_imageviewID);
        appTitleView = findViewById(R.id.apptitle_textviewID);
        updateCard = findViewById(R.id.appupdate_cardviewID);
        updateButton = findViewById(R.id.appupdate_buttonID);
        installedDateView = findViewById(R.id.appinstalleddatedes_textviewID);
        updatedDateView = findViewById(R.id.appupdateddatedes_textviewID);
        currentVersionView = findViewById(R.id.appcurrentversiondes_textviewID);
        newVersionView = findViewById(R.id.appnewversiondes_textviewID);
        sizeView = findViewById(R.id.appsizedes_textviewID);
        companyView = findViewById(R.id.appcompanydes_textviewID);
        adContainer = findViewById(R.id.appsadcontainerID);
        shimmerLayout = findViewById(R.id.shimmer_app_data);
        TextView title = findViewById(R.id.tv_backup_apk);
        title.setText(getString(R.string.app_update));
        shimmerLayout.startShimmer();
        // Ad Showing Method
        if (new PremiumUser(this).getPremiumUser()) {
            shimmerLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        } else {
            // WindowMetrics needs API 30 (R); older versions measure through Display metrics
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                adView = new AdView(this);
                adView.setAdUnitId(getResources().getString(R.string.HomeActivity_banner_ad_id));

                WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
                Rect bounds = windowMetrics.getBounds();

                View adFrame = findViewById(R.id.shimmer_app_data);
                // The view is not laid out yet during onCreate, so this width is normally 0 and
                // the window width takes over.
                int adWidthPixels = adFrame != null ? adFrame.getWidth() : 0;

                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = bounds.width();
                }

                float density = getResources().getDisplayMetrics().density;
                // The width is converted to dp for the adaptive size, e.g. 1440 px at density 3.5
                // gives (int)(1440 / 3.5) = 411 dp.
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adView.setAdSize(adSize);

                //collapsible
                Bundle extras = new Bundle();
                extras.putString("collapsible", "top");
                AdRequest.Builder adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras);

                AdRequest request = adRequest.build();
                // On API 30 and later the banner sits inside the shimmer layout, not in
                // adContainer.
                shimmerLayout.addView(adView);
                adView.loadAd(request);
                adView.loadAd(request);
                adView.setAdListener(new UpdateAdListener(this, 1));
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
                    // The full display width in pixels, so the banner spans the screen.
                    float adWidthPixels = outMetrics.widthPixels;

                    int adWidth = (int) (adWidthPixels / density);

                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                    adView.setAdSize(adSize);
                    adView.loadAd(request);
                    adView.setAdListener(new UpdateAdListener(this, 0));
                }
            }
        }

        checkUpdateView = findViewById(R.id.checkUpdate_textviewID);

        // Loading Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.loading_layout, null));
        loadingDialog = builder.create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);

        // package name passed in the intent
        packageName = getIntent().getStringExtra("packagename");

        // fill data from the package manager
        try {
            // The two lookups throw NameNotFoundException for a package that is not installed; the
            // exception is only logged, and both fields can stay null.
            applicationInfo = getPackageManager().getApplicationInfo(packageName, 0);
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        NetworkCapabilities capabilities;
        if (connectivityManager != null) {
            capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                // Only cellular, Wi-Fi and Ethernet count as connected; a network with any other
                // transport alone leaves isConnected false, as does a null capabilities result.
                isConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            }
        }
        if (isConnected) {
            // Reached only when connected; the disconnect dialog is not built on this path, so
            // disconnectDialog stays null.
            new PlayStoreInfoTask(this).execute();
        } else {
            AlertDialog.Builder disconnectBuilder = new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_DayNight_NoActionBar);
            LayoutInflater disconnectedInflater = getLayoutInflater();
            View view = disconnectedInflater.inflate(R.layout.disconnect_layout, null);
            TextView okButton = view.findViewById(R.id.ok_buttonID);
            // The ok button's listener gets code 0 and the update button's gets code 1 below, so
            // one listener class serves both buttons.
            okButton.setOnClickListener(new UpdateActivityClickListener(this,  0));
            disconnectBuilder.setView(view);
            disconnectDialog = disconnectBuilder.create();
            disconnectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            disconnectDialog.setCancelable(false);
            disconnectDialog.show();
        }

        try {
            // These display dates use the device's default locale; the comparison further down
            // formats the date again in English.
            installDate = DateFormat.getDateInstance().format(packageInfo.firstInstallTime);
            updateDate = DateFormat.getDateInstance().format(packageInfo.lastUpdateTime);
            versionName = packageInfo.versionName;
            // File.length() returns 0 when the path cannot be read, and formatSize then shows "0".
            appSize = new File(applicationInfo.publicSourceDir).length();

            appIconView.setImageDrawable(applicationInfo.loadIcon(getPackageManager()));
            appTitleView.setText(applicationInfo.loadLabel(getPackageManager()).toString());
            installedDateView.setText(String.valueOf(installDate));
            updatedDateView.setText(String.valueOf(updateDate));
            currentVersionView.setText(versionName);
            // newVersion and company are not assigned earlier in onCreate, so the views show
            // whatever the fields hold when this line runs.
            newVersionView.setText(newVersion);
            sizeView.setText(formatSize(appSize));
            companyView.setText(company);

            // Both dates are read in English, the store page's language.
            String currentDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.ENGLISH).format(packageInfo.lastUpdateTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

            // A null or empty newVersion takes the else branch and shows the grey no-update state.
            if (!TextUtils.isEmpty(newVersion) && !TextUtils.equals(newVersion, "")) {
                // The card turns green only when the parsed date is strictly after the last
                // update; an equal or earlier date leaves the card as the layout defines it. Text
                // that does not match the pattern throws ParseException, which the catch below
                // handles.
                if (dateFormat.parse(newVersion).after(dateFormat.parse(currentDate))) {
                    updateCard.setVisibility(View.VISIBLE);
                    updateCard.setCardBackgroundColor(Color.parseColor("#31a74f"));
                    updateButton.setBackgroundColor(Color.parseColor("#31a74f"));
                    updateButton.setTextColor(Color.parseColor("#ffffff"));
                    updateButton.setText(R.string.update_available);
                }
            } else {
                updateCard.setVisibility(View.VISIBLE);
                updateCard.setCardBackgroundColor(Color.parseColor("#bdc7c3"));
                updateButton.setBackgroundColor(Color.parseColor("#bdc7c3"));
                updateButton.setTextColor(Color.parseColor("#000000"));
                updateButton.setText(R.string.update_not_available);
            }
        } catch (Exception e) {
            // Reached when the package lookup failed (a null info field) or when newVersion does
            // not parse. Views set before the failure keep their values, and the version and
            // company views show the unknown string.
            e.printStackTrace();
            updateCard.setVisibility(View.VISIBLE);
            updateCard.setCardBackgroundColor(Color.parseColor("#bdc7c3"));
            updateButton.setBackgroundColor(Color.parseColor("#bdc7c3"));
            updateButton.setTextColor(Color.parseColor("#000000"));
            updateButton.setText(R.string.update_not_available);
            newVersionView.setText(R.string.unknown);
            companyView.setText(R.string.unknown);
        }

        // Set after the try, so the update button has a click listener on both the success path
        // and the failure path.
        updateButton.setOnClickListener(new UpdateActivityClickListener(this,  1));

    }

    /**
     * Worked example: 1,572,864 bytes gives log10 ≈ 6.197, which divided by log10(1024) ≈ 3.010 is
     * 2.06 and truncates to 2. The result is 1572864 / 1024² = 1.5, printed as "1.5 MB". A
     * 500-byte size gets index 0 and prints "500 B".
     */
    public static String formatSize(Long size) {
        // Zero and negative sizes return "0" with no unit; this also keeps log10 away from zero
        // and negative values.
        if (size <= 0L) {
            return "0";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        // index of the unit: how many times 1024 fits into the size
        int digitGroup = (int) (Math.log10(size.longValue()) / Math.log10(1024.0));
        // The pattern groups thousands and keeps at most one decimal, dropping a trailing ".0", so
        // exactly 3 GB prints "3 GB".
        return new DecimalFormat("#,##0.#").format(size.longValue() / Math.pow(1024.0, digitGroup)) + " " + units[digitGroup];
    }

    @Override
    public final void onDestroy() {
        // Ad and dialogs are released before super.onDestroy; a dialog still showing when the
        // activity is destroyed would leak its window.
        if(adView!=null){
            adView.destroy();
        }
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (disconnectDialog != null && disconnectDialog.isShowing()){
            disconnectDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(adView!=null){
            adView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        //Resuming the ad at the onResume().
        if(adView !=null){
            adView.resume();
        }
        // On every resume, the saved language code (or "en" when none is stored) becomes the
        // default locale and is applied to this activity's resources, so a change made elsewhere
        // takes effect when the user returns here.
        SharedPreferences myPrefs = getSharedPreferences("language", MODE_PRIVATE);
        String language = myPrefs.getString("language", "");

        if (language.isEmpty()) {
            language = "en";
        }

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        // Only resources loaded after this call use the new locale; text already set on views in
        // onCreate is not reloaded.
        getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());

        // Writes the code back, so the first resume with no stored preference saves "en"
        // explicitly.
        SharedPreferences preferences = getSharedPreferences("language", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("language", language);
        editor.apply();
    }

    // Lets listeners outside this class run the activity's default back handling.
    public static void navigateBack(UpdateActivity activity) {
        activity.callSuperBackPressed();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Calls AppCompatActivity's onBackPressed directly; the final onBackPressed override above
     * does the same, so both routes behave alike.
     */
    private void callSuperBackPressed() {
        super.onBackPressed();
    }
}
