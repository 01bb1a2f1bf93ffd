package app.callbacks;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import appupdate.latestsoftware.updateapplist.activities.BackupApkActivity;
import appupdate.latestsoftware.updateapplist.activities.HistoryDetailsActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowSavedApkActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;

import app.tasks.TaskRunner;

import com.google.android.gms.internal.ads.cb_2;
import com.google.android.gms.internal.ads.db_2;
import com.google.android.gms.internal.ads.xh;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One task type serves several owners. Every branch casts target to the type that matches its
 * mode, so a wrong mode/target pair fails with ClassCastException.
 */
public final class BackgroundTask extends AsyncTask<Void, Void, Object>
{
    /**
     * Selects the owner: 0 backup screen, 1 history details, 2 saved APKs,
     * 3 scan history, 4 ad web view.
     */
    public int mode;
    public final Object target;

    public BackgroundTask(BackupApkActivity backupApkActivity) {
        this(backupApkActivity, 0);
    }

    public BackgroundTask(HistoryDetailsActivity historyDetailsActivity) {
        this(historyDetailsActivity, 1);
    }

    public BackgroundTask(ShowSavedApkActivity savedApkActivity) {
        this(savedApkActivity, 2);
    }

    public BackgroundTask(ShowScanHistoryActivity scanHistoryActivity) {
        this(scanHistoryActivity, 3);
    }

    /**
     * The caller must pass a mode that matches the activity's class. Mode 4 is reserved for the
     * x4.j_2 constructor.
     */
    public BackgroundTask(AppCompatActivity appCompatActivity, int i)
    {
        mode = i;
        target = appCompatActivity;
    }

    public BackgroundTask(x4.j_2 headerBiddingOnClickInterstitialCallback)
    {
        mode = 4;
        target = headerBiddingOnClickInterstitialCallback;
    }

    /**
     * Modes 0–2 wait 3000 ms and every other mode waits 2000 ms. The TaskRunner codes 13, 14, 17
     * and 18 pick the delayed action. The Handler binds to the looper of the calling thread, which
     * is the main thread when called from onPostExecute.
     */
    public final void finishLoading(Void unused)
    {
        switch (mode) {
            case 0:
                new Handler().postDelayed(new TaskRunner(this, 13), 3000L);
                super.onPostExecute(null);
                break;
            case 1:
                new Handler().postDelayed(new TaskRunner(this, 14), 3000L);
                super.onPostExecute(null);
                break;
            case 2:
                new Handler().postDelayed(new TaskRunner(this, 17), 3000L);
                super.onPostExecute(null);
                break;
            default:
                new Handler().postDelayed(new TaskRunner(this, 18), 2000L);
                super.onPostExecute(null);
                break;
        }
    }

    /**
     * Runs on the worker thread. Only modes 0 and 2 do work; modes 1 and 3 return without changing
     * anything.
     */
    public final void scanApps()
    {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                BackupApkActivity activity = (BackupApkActivity) target;
                LinearLayout noFileLayout = BackupApkActivity.noFileLayout;
                List<ApplicationInfo> installedPackages = activity.getPackageManager().getInstalledApplications(0);
                // Keeps only entries without FLAG_SYSTEM. They are appended, and appList is not
                // cleared here, so every run adds to what is already in it.
                for (int i = 0; i < installedPackages.size(); i++) {
                    if ((installedPackages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                        activity.appList.add(installedPackages.get(i));
                }
                break;
            case 2:
                // Resolves to <public Documents>/AppUpdater/AppsApkBackup.
                String path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath()) + "/" + "AppUpdater/AppsApkBackup";
                File file = new File(path).getAbsoluteFile();
                ShowSavedApkActivity savedApkActivity = (ShowSavedApkActivity) target;
                LinearLayout savedNoFileLayout = ShowSavedApkActivity.noFileLayout;
                savedApkActivity.loadApkFiles(file);
                break;
        }
    }

    @Override
    public final Object doInBackground(Void... params)
    {
        switch (mode) {
            case 0:
                scanApps();
                return null;
            case 1:
                scanApps();
                return null;
            case 2:
                scanApps();
                return null;
            case 3:
                scanApps();
                return null;
            default:
                Object obj = target;
                // Waits at most 1000 ms. On timeout, interruption or failure the error is only
                // logged, j keeps its earlier value (possibly null), and the URL is still built.
                try {
                    x4.j_2 headerBiddingOnClickInterstitialCallback = (x4.j_2) obj;
                    headerBiddingOnClickInterstitialCallback.j = (cb_2) headerBiddingOnClickInterstitialCallback.d.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException e) {
                    b5.h0_2.k("", e);
                } catch (TimeoutException e) {
                    b5.h0_2.k("", e);
                }
                x4.j_2 headerBiddingOnClickInterstitialCallback = (x4.j_2) obj;
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath((String) xh.d.m());
                f8.b_2 requestParams = headerBiddingOnClickInterstitialCallback.g;
                builder.appendQueryParameter("query", (String) requestParams.f);
                builder.appendQueryParameter("pubId", (String) requestParams.c);
                builder.appendQueryParameter("mappver", (String) requestParams.h);
                Map map = (Map) requestParams.d;
                // Extra parameters follow query, pubId and mappver, in the map's own iteration
                // order.
                for (String key : (Set<String>) map.keySet()) {
                    builder.appendQueryParameter(key, (String) map.get(key));
                }
                Uri uri = builder.build();
                cb_2 adInfo = headerBiddingOnClickInterstitialCallback.j;
                // Without ad info, or if processing throws db_2, the unprocessed uri is used.
                if (adInfo != null) {
                    try {
                        uri = cb_2.d(uri, adInfo.b.c(headerBiddingOnClickInterstitialCallback.f));
                    } catch (db_2 e) {
                        b5.h0_2.k("Unable to process ad data", e);
                    }
                }
                // Result is J1() + "#" + encoded query. For a query of a=1&b=2 the suffix is
                // "#a=1&b=2".
                return gb.s_2.j(headerBiddingOnClickInterstitialCallback.J1(), "#", uri.getEncodedQuery());
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                finishLoading(null);
                break;
            case 1:
                finishLoading(null);
                break;
            case 2:
                finishLoading(null);
                break;
            case 3:
                finishLoading(null);
                break;
            default:
                String str = (String) result;
                x4.j_2 headerBiddingOnClickInterstitialCallback = (x4.j_2) target;
                WebView webView = headerBiddingOnClickInterstitialCallback.h;
                // Loads only when both the web view and the result are present; otherwise nothing
                // happens.
                if (!(webView == null || str == null)) {
                    webView.loadUrl(str);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPreExecute()
    {
        int i = mode;
        Object obj = target;
        switch (i) {
            case 0:
                // A failure to show the dialog is only logged, so the background work still runs.
                try {
                    ((BackupApkActivity) obj).loadingDialog.show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(exception.getMessage()));
                }
                super.onPreExecute();
                return;
            case 1:
                try {
                    ((HistoryDetailsActivity) obj).loadingDialog.show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(exception.getMessage()));
                }
                super.onPreExecute();
                return;
            case 2:
                try {
                    ((ShowSavedApkActivity) obj).loadingDialog.show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(exception.getMessage()));
                }
                super.onPreExecute();
                return;
            case 3:
                try {
                    ((ShowScanHistoryActivity) obj).loadingDialog.show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(exception.getMessage()));
                }
                super.onPreExecute();
                return;
            // Mode 4 shows no dialog.
            default:
                super.onPreExecute();
                return;
        }
    }
}
