/*
 * Lists installed apps as ApplicationInfo rows, each with an icon, a label and a backup button
 * bound to an ActionClickListener of kind 5. As in the other adapters, the constructor's list is
 * kept as apks and copied into displayedApks, which counting and binding read and which getFilter
 * hands to an AdapterFilter of kind 3. The static findInstalledApkFile resolves a package name to
 * the APK file of the installed package.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.BackupApkActivity;

import app.callbacks.ActionClickListener;

import filters.AdapterFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackupApkAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;

    public final Activity activity;

    public ArrayList displayedApks;
    public ArrayList apks = new ArrayList();

    public BackupApkAdapter(BackupApkActivity context, ArrayList apkList, BackupApkActivity activity) {
        displayedApks = new ArrayList<>();
        this.activity = activity;
        this.context = context;
        this.apks = apkList;
        displayedApks.addAll(this.apks);
    }

    @Override
    public final int getItemCount() {
        // Always equal to displayedApks.size(), so an empty list gives 0.
        return displayedApks.size() > 0 ? displayedApks.size(): 0;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_backup_layout, parent, false);
        return new BackupViewHolder(view);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NonConstantResourceId"})
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackupViewHolder vh = (BackupViewHolder) holder;
        // With an empty list the holder is left unbound, although getItemCount then reports no
        // rows to bind.
        if (displayedApks.size() > 0) {
            ImageView appIcon = vh.icon;
            appIcon.setImageDrawable(((ApplicationInfo) displayedApks.get(position)).loadIcon(context.getPackageManager()));
            String label = ((ApplicationInfo) displayedApks.get(position)).loadLabel(context.getPackageManager()).toString();
            TextView appName = vh.title;
            appName.setText(label);
            appName.setSelected(true);
            @SuppressLint("ResourceType") ActionClickListener clickListener = new ActionClickListener(BackupApkAdapter.this, 5, vh);
            vh.backupButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final Filter getFilter() {

        return new AdapterFilter(BackupApkAdapter.this, 3);
    }

    /**
     * Builds a map from package name to absolute APK path for every installed package whose
     * publicSourceDir exists on disk, and then looks up the one name asked for. It returns null
     * when the mapped path no longer exists. A name missing from the map makes the lookup yield
     * null, and new File(null) then throws NullPointerException instead of returning null.
     */
    public static File findInstalledApkFile(Context context, String packageName) {
        Map<String, String> apkPathByPackage = new HashMap<>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        boolean hasPackages = packages != null && !packages.isEmpty();
        if (hasPackages) {
            for (PackageInfo packageInfo : packages) {
                String apkPackageName = packageInfo.applicationInfo.packageName;
                String apkPath = packageInfo.applicationInfo.publicSourceDir;
                File file = new File(apkPath);
                if (file.exists()) {
                    apkPathByPackage.put(apkPackageName, file.getAbsolutePath());
                }
            }
        }

        File apkFile = new File(apkPathByPackage.get(packageName));
        return apkFile.exists() ? apkFile : null;
    }

}
