/*
 * Shows details of one installed app, named by the "packagename" intent extra, and whether its
 * Play Store page lists a different version. onCreate reads package data from the PackageManager.
 * If a network is up it starts VersionCheckTask; otherwise it shows a dialog that leads back out.
 * The task reads the latest version and the developer from the store page on a worker thread and
 * writes them into this activity's fields. onPostExecute then fills the views again and colors the
 * update card from the comparison, and the update button opens the store page only in the two
 * green states.
 */
package appupdate.latestsoftware.updateapplist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Locale;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UpdateActivity extends AppCompatActivity {
    /**
     * loadingDialog is built once in onCreate, shown by VersionCheckTask.onPreExecute and
     * dismissed in onPostExecute or onDestroy; disconnectDialog is created only when onCreate
     * finds no network.
     */
    public AlertDialog disconnectDialog, loadingDialog;
    /**
     * appInfo and installedPackage stay null if the package lookup in onCreate fails; each later
     * read of them sits inside a try block whose catch shows the grey unknown state.
     */
    public ApplicationInfo appInfo;
    public CardView updateCard;
    public FrameLayout adContainer;
    public ImageView iconView;
    public TextView
            titleView,
            updateButton,
            apkSizeView,
            installDateView,
            updateDateView,
            installedVersionView,
            latestVersionView,
            developerView;
    public PackageInfo installedPackage;
    public SharedPreferences prefs;
    public AdView adView;
    /**
     * latestVersion and developer are written by doInBackground on a worker thread and read on the
     * main thread; both are null until a store page gives them values.
     */
    public String packageName, installedVersion, latestVersion, developer, installDate, updateDate;
    /**
     * Size in bytes of the file at appInfo.publicSourceDir; File.length gives 0 when the file
     * can't be read, which formatSize shows as "0".
     */
    public long apkSize;

    /**
     * Hands the press to the dispatcher so registered callbacks handle it; the disconnect dialog's
     * button and the up arrow go through the same path.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        setTitle(R.string.app_update);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        iconView = findViewById(R.id.appicon_imageviewID);
        titleView = findViewById(R.id.apptitle_textviewID);
        updateCard = findViewById(R.id.appupdate_cardviewID);
        updateButton = findViewById(R.id.appupdate_buttonID);
        installDateView = findViewById(R.id.appinstalleddatedes_textviewID);
        updateDateView = findViewById(R.id.appupdateddatedes_textviewID);
        installedVersionView = findViewById(R.id.appcurrentversiondes_textviewID);
        latestVersionView = findViewById(R.id.appnewversiondes_textviewID);
        apkSizeView = findViewById(R.id.appsizedes_textviewID);
        developerView = findViewById(R.id.appcompanydes_textviewID);
        adContainer = findViewById(R.id.updateadcontainerID);

        // The ad is created only when a connection exists; without one the container is set to
        // GONE so it takes no space in the layout.
        if (isNetworkAvailable()) {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_ad_id));
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad width is the screen width in dp.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Example: 1080 px across at density 2.625 gives 411 dp, the width passed to the
            // adaptive banner size.
            int adWidth = (int) (widthPixels / density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The layout is inflated without a parent because the dialog supplies the window; the
        // transparent background set below leaves only the layout's own drawing visible.
        builder.setView(getLayoutInflater().inflate(R.layout.loading_layout, null));
        loadingDialog = builder.create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back or an outside tap can't close it while the store page is
        // fetched; only onPostExecute or onDestroy dismiss it.
        loadingDialog.setCancelable(false);

        // If the lookup throws, the stack trace is printed and appInfo and installedPackage remain
        // null.
        packageName = getIntent().getStringExtra("packagename");
        try {
            appInfo = getPackageManager().getApplicationInfo(packageName, 0);
            installedPackage = getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On this path execute runs onPreExecute at once, which shows the loading dialog, and the
        // fetch then continues on a worker thread while onCreate goes on.
        if (isNetworkAvailable()) {
            new VersionCheckTask().execute();
        } else {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.ThemeOverlay_AppCompat_Dialog);
            View v = getLayoutInflater().inflate(R.layout.disconnect_layout, null);
            TextView okButtonView = v.findViewById(R.id.ok_buttonID);
            okButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first and then going back closes the dialog and leaves this
                    // screen, since nothing can be checked offline.
                    disconnectDialog.dismiss();
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
            builder2.setView(v);
            disconnectDialog = builder2.create();
            disconnectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the OK button is the only way to close it.
            disconnectDialog.setCancelable(false);
            disconnectDialog.show();
        }

        // This first fill runs right after the task starts, so latestVersion and developer may
        // still be null. A null latestVersion makes the equals call below throw, and the catch
        // then shows the grey unknown state until onPostExecute fills the views again.
        try {
            // firstInstallTime and lastUpdateTime are epoch milliseconds, formatted in the default
            // locale's default date style.
            installDate = DateFormat.getDateInstance().format(installedPackage.firstInstallTime);
            updateDate = DateFormat.getDateInstance().format(installedPackage.lastUpdateTime);
            installedVersion = installedPackage.versionName;
            apkSize = new File(appInfo.publicSourceDir).length();
            iconView.setImageDrawable(appInfo.loadIcon(getPackageManager()));
            titleView.setText(appInfo.loadLabel(getPackageManager()).toString());
            installDateView.setText(String.valueOf(installDate));
            updateDateView.setText(String.valueOf(updateDate));
            installedVersionView.setText(installedVersion);
            latestVersionView.setText(latestVersion);
            apkSizeView.setText(formatSize(apkSize));
            developerView.setText(developer);

            // The "Varies with device" and empty tests have to stay in the first condition, or
            // those values would count as a newer version. Equal versions and an empty value both
            // fall through to the grey "not available" state.
            if (!installedVersion.equals(latestVersion) && !latestVersion.equals("Varies with device") && !latestVersion.isEmpty()) {
                updateCard.setVisibility(View.VISIBLE);
                updateCard.setCardBackgroundColor(Color.parseColor("#31a74f"));
                updateButton.setBackgroundColor(Color.parseColor("#31a74f"));
                updateButton.setTextColor(Color.parseColor("#ffffff"));
                updateButton.setText(R.string.update_available);
            } else if (latestVersion.equals("Varies with device")) {
                updateCard.setVisibility(View.VISIBLE);
                updateCard.setCardBackgroundColor(Color.parseColor("#31a74f"));
                updateButton.setBackgroundColor(Color.parseColor("#31a74f"));
                updateButton.setTextColor(Color.parseColor("#ffffff"));
                updateButton.setText(R.string.check_update);
            } else if (latestVersion.isEmpty()) {
                updateCard.setVisibility(View.VISIBLE);
                updateCard.setCardBackgroundColor(Color.parseColor("#bdc7c3"));
                updateButton.setBackgroundColor(Color.parseColor("#bdc7c3"));
                updateButton.setTextColor(Color.parseColor("#000000"));
                updateButton.setText(R.string.update_not_available);
            } else {
                updateCard.setVisibility(View.VISIBLE);
                updateCard.setCardBackgroundColor(Color.parseColor("#bdc7c3"));
                updateButton.setBackgroundColor(Color.parseColor("#bdc7c3"));
                updateButton.setTextColor(Color.parseColor("#000000"));
                updateButton.setText(R.string.update_not_available);
            }
        } catch (Exception e) {
            e.printStackTrace();

            updateCard.setVisibility(View.VISIBLE);
            updateCard.setCardBackgroundColor(Color.parseColor("#bdc7c3"));
            updateButton.setBackgroundColor(Color.parseColor("#bdc7c3"));
            updateButton.setTextColor(Color.parseColor("#000000"));
            updateButton.setText(R.string.update_not_available);
            latestVersionView.setText(R.string.unknown);
            developerView.setText(R.string.unknown);
        }

        // The handler reads the fields at click time, so after onPostExecute has stored the
        // fetched version the button follows that state, not the one drawn in onCreate.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Equal or empty versions match neither branch and do nothing; a null
                    // latestVersion throws into the outer catch.
                    if (!installedVersion.equals(latestVersion) && !latestVersion.equals("Varies with device") && !latestVersion.isEmpty()) {
                        try {
                            // The market scheme opens the Play Store app; when no activity handles
                            // it, startActivity throws ActivityNotFoundException and the web URL
                            // is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    } else if (latestVersion.equals("Varies with device")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and is treated like the
        // back key; the superclass result is returned in every case.
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reapplies the saved language to the default locale and the
        // resource configuration, which affects resources looked up after this call.
        prefs = getSharedPreferences("language", MODE_PRIVATE);
        String languageText = prefs.getString("language","");
        // A missing or empty saved value falls back to "en", and the value is written back below
        // so later reads find it set.
        if(languageText.isEmpty()){
            languageText = "en";
        }
        Locale locale = new Locale(languageText);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("language", MODE_PRIVATE).edit();
        editor.putString("language", languageText);
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // A dialog still showing when the activity is destroyed, e.g. if the screen closes during
        // the fetch, is dismissed here so its window doesn't outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * On API 23 and up, the active network's capabilities are checked and only cellular, Wi-Fi or
     * Ethernet transports count as available. Older versions use NetworkInfo.isConnected, and a
     * missing connectivity service gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (nc != null) {
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                        return true;
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                        return true;
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        return true;
                }
            } else {
                try {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null && ni.isConnected())
                        return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Picks the unit from the base-1024 logarithm of the size and prints at most one decimal with
     * digit grouping. Example: 5,000,000 gives 6.70 / 3.01 = 2.2, so group 2, and 5,000,000 /
     * 1,048,576 = 4.77 prints "4.8 MB"; 1,023 stays in group 0 and prints "1,023 B" in an English
     * locale. Zero or negative sizes return "0" before the logarithm, which is undefined for them.
     */
    public final String formatSize(Long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * As an inner class it reads and writes the activity's fields directly; onPreExecute and
     * onPostExecute run on the main thread and doInBackground on a worker thread.
     */
    public class VersionCheckTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            loadingDialog.show();

        }

        // Reads the latest version and the developer from the app's Play Store page.
        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // The hl=en parameter asks for the English page, which the "Current Version" and
                // "Offered By" text searches below depend on; the fetch waits up to 30,000 ms.
                Connection con = Jsoup.connect("https://play.google.com/store/apps/details?id=" + installedPackage.packageName + "&hl=en");
                con.timeout(30000);
                con.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                con.referrer("http://www.google.com");
                Document document = con.get();
                if (document != null) {
                    // Finds elements whose own text holds the label and takes the text of their
                    // sibling elements. Each pass overwrites latestVersion, so the last sibling of
                    // the last match wins: a label with one sibling span "3.4.1" sets "3.4.1".
                    // With no match the field keeps its earlier value, null on a first run.
                    Elements ele1 = document.getElementsContainingOwnText("Current Version");

                    for (Element ver : ele1) {
                        ver.siblingElements();
                        Elements ele2 = ver.siblingElements();

                        for (Element span : ele2) {
                            latestVersion = span.text();
                        }
                    }
                }
                if (document != null) {
                    // The same sibling lookup finds the developer, whose value is left in the
                    // field rather than returned.
                    Elements ele1 = document.getElementsContainingOwnText("Offered By");

                    for (Element ver : ele1) {
                        ver.siblingElements();
                        Elements ele2 = ver.siblingElements();

                        for (Element span : ele2) {
                            developer = span.text();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This value becomes onPostExecute's argument.
            return latestVersion;
        }

        @Override
        public void onPostExecute(Object s) {
            super.onPostExecute(s);

            try {
                // The cast undoes the raw AsyncTask type; it is the same value doInBackground
                // stored in the field.
                latestVersion = (String) s;

                // Dismissed before the views are filled, so a failure further down still closes
                // the loading dialog.
                loadingDialog.dismiss();

                // Repeats onCreate's fill and state choice with the fetched values; a null version
                // from a failed fetch throws and the catch shows the grey unknown state.
                installDate = DateFormat.getDateInstance().format(installedPackage.firstInstallTime);
                updateDate = DateFormat.getDateInstance().format(installedPackage.lastUpdateTime);
                installedVersion = installedPackage.versionName;
                apkSize = new File(appInfo.publicSourceDir).length();
                iconView.setImageDrawable(appInfo.loadIcon(getPackageManager()));
                titleView.setText(appInfo.loadLabel(getPackageManager()).toString());
                installDateView.setText(String.valueOf(installDate));
                updateDateView.setText(String.valueOf(updateDate));
                installedVersionView.setText(installedVersion);
                latestVersionView.setText(latestVersion);
                apkSizeView.setText(formatSize(apkSize));
                developerView.setText(developer);

                if (!installedVersion.equals(latestVersion) && !latestVersion.equals("Varies with device") && !latestVersion.isEmpty()) {
                    updateCard.setVisibility(View.VISIBLE);
                    updateCard.setCardBackgroundColor(Color.parseColor("#31a74f"));
                    updateButton.setBackgroundColor(Color.parseColor("#31a74f"));
                    updateButton.setTextColor(Color.parseColor("#ffffff"));
                    updateButton.setText(R.string.update_available);
                } else if (latestVersion.equals("Varies with device")) {
                    updateCard.setVisibility(View.VISIBLE);
                    updateCard.setCardBackgroundColor(Color.parseColor("#31a74f"));
                    updateButton.setBackgroundColor(Color.parseColor("#31a74f"));
                    updateButton.setTextColor(Color.parseColor("#ffffff"));
                    updateButton.setText(R.string.check_update);
                } else if (latestVersion.isEmpty()) {
                    updateCard.setVisibility(View.VISIBLE);
                    updateCard.setCardBackgroundColor(Color.parseColor("#bdc7c3"));
                    updateButton.setBackgroundColor(Color.parseColor("#bdc7c3"));
                    updateButton.setTextColor(Color.parseColor("#000000"));
                    updateButton.setText(R.string.update_not_available);
                } else {
                    updateCard.setVisibility(View.VISIBLE);
                    updateCard.setCardBackgroundColor(Color.parseColor("#bdc7c3"));
                    updateButton.setBackgroundColor(Color.parseColor("#bdc7c3"));
                    updateButton.setTextColor(Color.parseColor("#000000"));
                    updateButton.setText(R.string.update_not_available);
                }
            } catch (Exception e) {
                e.printStackTrace();

                updateCard.setVisibility(View.VISIBLE);
                updateCard.setCardBackgroundColor(Color.parseColor("#bdc7c3"));
                updateButton.setBackgroundColor(Color.parseColor("#bdc7c3"));
                updateButton.setTextColor(Color.parseColor("#000000"));
                updateButton.setText(R.string.update_not_available);
                latestVersionView.setText(R.string.unknown);
                developerView.setText(R.string.unknown);
            }
        }
    }
}
