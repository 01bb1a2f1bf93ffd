/*
 * Loads app data for two screens off the main thread as an AsyncTask, with the constructor
 * choosing the mode from the activity type. Mode 0 shows a progress dialog and fills the data
 * usage list; mode 1 shows the scan dialog and then either scans launchable store-installed apps
 * or sorts installed apps into two lists. onPreExecute runs on the main thread and loadApps on the
 * worker thread through doInBackground. onPostExecute then hands off to onLoadFinished, which
 * posts a delayed TaskRunner back on the main thread.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;

import app.tasks.TaskRunner;
import app.tasks2.TaskRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppLoadTask extends AsyncTask<Void, Void, Void> {
    // 0: usage list of AppDataUsageActivity, 1: app scan of AppsActivity
    public int mode;
    // ProgressDialog in mode 0, list of updatable package names in mode 1
    public final Object resultHolder;
    public final AppCompatActivity activity;

    /**
     * The int argument is not read; this overload and the next only delegate to the one-argument
     * constructors below.
     */
    public AppLoadTask(AppDataUsageActivity activity, int ignored) {
        this(activity);
    }

    public AppLoadTask(AppsActivity activity, int ignored) {
        this(activity);
    }

    public AppLoadTask(AppsActivity activity) {
        this.mode = 1;
        this.activity = activity;
        this.resultHolder = new ArrayList<String>();
    }

    public AppLoadTask(AppDataUsageActivity activity) {
        this.mode = 0;
        this.activity = activity;
        this.resultHolder = new ProgressDialog(activity);
    }

    @Override
    public final void onPreExecute() {
        if (mode == 0) {
            ProgressDialog progressDialog = (ProgressDialog) resultHolder;
            progressDialog.setMessage("Getting Apps Details Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }
        else {
            // A failure to show the scan dialog is logged and swallowed, so the task still goes on
            // to doInBackground.
            try{
                ((AppsActivity)activity).scanDialog.show();
            }catch (Exception e){
                e.printStackTrace();
                Log.d("ThemeDialog" , String.valueOf(e.getMessage()));
            }
            super.onPreExecute();
        }
    }

    public final void loadApps() {
        if (mode == 0) {
            try {
                AppDataUsageActivity.loadAppUsageList((AppDataUsageActivity) activity);
                return;
            } catch (PackageManager.NameNotFoundException e) {
                // Wrapped in an unchecked exception because doInBackground cannot throw the
                // checked one, so it propagates out of the worker step.
                throw new RuntimeException(e);
            }
        }
        AppsActivity appsActivity = (AppsActivity)activity;
        // The scan runs only when status is exactly "scan"; a null, empty or other status takes
        // the sorting branch below.
        if (!TextUtils.isEmpty(appsActivity.status) && !TextUtils.equals(appsActivity.status, "")
                && TextUtils.equals(appsActivity.status, "scan")) {
            List<ApplicationInfo> apps;
            apps = appsActivity.getPackageManager().getInstalledApplications(0);
            // Keeps updated system apps and user apps; walks backwards so a removal skips nothing.
            for (int j = apps.size() - 1; j >= 0; j--) {
                // Example: [user app, plain system app, updated system app] at indexes 0 to 2:
                // index 2 is kept by the continue, index 1 is removed, index 0 has neither flag
                // and stays, leaving two apps.
                if ((apps.get(j).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    continue;
                } else if ((apps.get(j).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    apps.remove(j);
                }
            }
            // isActive is checked before each app, so clearing it, as the stop button does, ends
            // the loop early; the 100 ms sleep per app paces the scan, so 50 apps take at least
            // five seconds.
            for (int appIndex = 0; appIndex < apps.size() && appsActivity.isActive; appIndex++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Apps without a launch intent skip the update check but are still counted by the
                // post below.
                if (appsActivity.getPackageManager().getLaunchIntentForPackage(apps.get(appIndex).packageName) != null) {
                    String pkg = apps.get(appIndex).packageName;
                    List<String> installerPackages = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
                    String installer;
                    installer = appsActivity.getPackageManager().getInstallerPackageName(pkg);

                    // Only apps whose installer is one of the two listed packages are checked; a
                    // null installer fails the test.
                    boolean canScan = (installer != null) && installerPackages.contains(installer);

                    if (canScan) {
                        if ((apps.get(appIndex).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                            appsActivity.checkAppUpdate(apps.get(appIndex).packageName);
                        } else if ((apps.get(appIndex).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            appsActivity.checkAppUpdate(apps.get(appIndex).packageName);
                        }
                    }
                }
                // Posted to the counter view so TaskRunnable runs on the main thread with the
                // current index, once for each app visited.
                appsActivity.appCounterText.post(new TaskRunnable(appsActivity, apps, appIndex, 8));
            }
        }
        else {
            List<ApplicationInfo> packageInfoList = appsActivity.getPackageManager().getInstalledApplications(0);
            for (int i = 0; i < packageInfoList.size(); i++) {
                // Updated system apps go to appList ("system") and user apps go to packageList
                // ("installed"). Other system apps are dropped.
                if ((packageInfoList.get(i).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    appsActivity.appList.add(packageInfoList.get(i));
                } else if ((packageInfoList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    appsActivity.packageList.add(packageInfoList.get(i));
                }
            }
        }
        // Runs after either branch; the holder is cleared first so a repeated load does not append
        // the names twice.
        if (!appsActivity.installedAllApps.isEmpty()) {
            ArrayList<String> updatableAppList = (ArrayList<String>) resultHolder;
            updatableAppList.clear();
            for (ApplicationInfo updatableApp : appsActivity.installedAllApps) {
                updatableAppList.add(updatableApp.packageName);
            }
        }
    }

    public final void onLoadFinished(Void result) {
        if (mode == 0) {
            // The Handler is built on the main thread here, so the TaskRunner runs there after 2
            // seconds in mode 0 and 3 seconds in mode 1.
            new Handler().postDelayed(new TaskRunner(this, 11), 2000L);
            super.onPostExecute(result);
        } else {
            new Handler().postDelayed(new TaskRunner(this, 12), 3000L);
            super.onPostExecute(result);
        }
    }

    @Override
    public final Void doInBackground(Void... voids) {
        loadApps();
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        onLoadFinished(result);
    }
}
