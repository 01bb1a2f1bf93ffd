/*
 * Click handler for the buttons of the saved-APK rows in AppDataAdapter. Mode 0 treats packageName
 * as a package and launches its main activity. Any other mode ignores packageName and, when the
 * backup folder exists, starts a content picker for APK files pointed at that folder.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

public final class LaunchOrBrowseClickListener implements View.OnClickListener {

    public final AppDataAdapter adapter;

    public final int mode;

    public final String packageName;

    public LaunchOrBrowseClickListener(AppDataAdapter adapter, String packageName, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                try {
                    Intent launchIntent = adapter.context.getPackageManager().getLaunchIntentForPackage(packageName);
                    // The launch intent is null when the package is not installed or has no
                    // launchable activity, and the click then does nothing.
                    if (launchIntent != null) {
                        adapter.context.startActivity(launchIntent);
                    }
                } catch (ActivityNotFoundException | NullPointerException e0) {

                }
                break;
            default:
                String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/AppUpdater/AppsApkBackup/";
                // Without the backup folder the click does nothing.
                boolean fileExists = new File(apkPath).exists();
                if (fileExists) {
                    // ACTION_GET_CONTENT with the APK MIME type asks a picker app for a package
                    // archive, and the data Uri names the backup folder path.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                    String storagePath = Environment.getExternalStorageDirectory().getPath();
                    String separator = File.separator;
                    Uri apkUri = Uri.parse(storagePath + separator + Environment.DIRECTORY_DOCUMENTS + separator + "AppUpdater" + separator + "AppsApkBackup" + separator);
                    String type = "application/vnd.android.package-archive";
                    intent.setDataAndType(apkUri, type);

                    adapter.context.startActivity(intent);
                }
                break;
        }
    }

}
