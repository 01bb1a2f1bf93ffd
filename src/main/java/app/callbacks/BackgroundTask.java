/*
 * Runs a loading job for one of four screens chosen by mode: onPreExecute shows that screen's
 * loadingDialog on the main thread, doInBackground calls scanApps to fill the screen's data off
 * the main thread, and onPostExecute hands over to finishLoading, which schedules a TaskRunner
 * step after a delay. The screen is kept as an untyped target and cast back per mode, so the casts
 * only hold when mode and target agree. For example, mode 2 shows the saved-APK dialog, lists the
 * backup folder, then posts TaskRunner code 17 three seconds later.
 */
package app.callbacks;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import appupdate.latestsoftware.updateapplist.activities.BackupApkActivity;
import appupdate.latestsoftware.updateapplist.activities.HistoryDetailsActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowSavedApkActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;

import app.tasks.TaskRunner;

import java.io.File;
import java.util.List;

public final class BackgroundTask extends AsyncTask<Void, Void, Object>
{
    /**
     * Selects the owner: 0 backup screen, 1 history details, 2 saved APKs,
     * 3 scan history (mode 4, the ad web view, is in BackgroundTaskLibraryCases).
     */
    public int mode;
    /**
     * Held as Object so one field serves all four screens; each branch casts it to the class its
     * mode implies.
     */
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
     * The caller must pass a mode that matches the activity's class.
     */
    public BackgroundTask(AppCompatActivity activity, int mode)
    {
        this.mode = mode;
        target = activity;
    }

    /**
     * The Handler is built on the calling thread's looper, which is the main thread when reached
     * from onPostExecute, so the TaskRunner runs there after the delay. Modes 0 to 2 wait 3000 ms;
     * mode 3 and any other value take the default branch with code 18 and 2000 ms.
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
     * Modes 1 and 3 match no case, so for them the background step does nothing and the task only
     * shows the dialog and schedules the follow-up.
     */
    public final void scanApps()
    {
        switch (mode) {
            case 0:
                BackupApkActivity activity = (BackupApkActivity) target;
                List<ApplicationInfo> installedPackages = activity.getPackageManager().getInstalledApplications(0);
                // Keeps only packages whose FLAG_SYSTEM bit is clear, that is user-installed apps;
                // the loop appends to appList without clearing it, and it runs on the background
                // thread.
                for (int i = 0; i < installedPackages.size(); i++) {
                    if ((installedPackages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                        activity.appList.add(installedPackages.get(i));
                }
                break;
            case 2:
                // Concatenating the File uses its path string, giving the public Documents folder
                // followed by AppUpdater/AppsApkBackup; listing that folder is left to
                // loadApkFiles.
                String path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath()) + "/" + "AppUpdater/AppsApkBackup";
                File file = new File(path).getAbsoluteFile();
                ShowSavedApkActivity savedApkActivity = (ShowSavedApkActivity) target;
                savedApkActivity.loadApkFiles(file);
                break;
        }
    }

    @Override
    public final Object doInBackground(Void... params)
    {
        // Modes 0 to 3 all do the same thing, and every path returns null, which onPostExecute
        // ignores.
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
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        // Modes outside 0 to 3 skip finishLoading, so no follow-up is scheduled for them.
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
        }
    }

    @Override
    public final void onPreExecute()
    {
        switch (mode) {
            case 0:
                // Any exception from showing the dialog is printed and logged under the
                // ThemeDialog tag, and the task still goes on to doInBackground.
                try {
                    ((BackupApkActivity) target).loadingDialog.show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(exception.getMessage()));
                }
                super.onPreExecute();
                return;
            case 1:
                try {
                    ((HistoryDetailsActivity) target).loadingDialog.show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(exception.getMessage()));
                }
                super.onPreExecute();
                return;
            case 2:
                try {
                    ((ShowSavedApkActivity) target).loadingDialog.show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(exception.getMessage()));
                }
                super.onPreExecute();
                return;
            case 3:
                try {
                    ((ShowScanHistoryActivity) target).loadingDialog.show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(exception.getMessage()));
                }
                super.onPreExecute();
                return;
            // Any other mode shows no dialog.
            default:
                super.onPreExecute();
                return;
        }
    }
}
