/*
 * Feeds a RecyclerView in one of two fixed modes chosen at construction. Mode 0 shows per-app
 * usage rows from AppUsageItem entries, each with a colored and capped progress bar. Any other
 * mode shows APK backup files from the public Documents AppUpdater/AppsApkBackup folder, each with
 * either a launch or an install button. Both modes keep the constructor's list as items, and they
 * count and bind from the copy in displayedItems, which getFilter passes to an AdapterFilter of a
 * mode-dependent kind. onCreateViewHolder and onBindViewHolder switch on the same mode, so the
 * holder class created always matches the one cast while binding.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;

import app.callbacks.ActionClickListener;

import filters.AdapterFilter;
import models.AppUsageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class AppDataAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;

    // 0 lists app usage, any other value lists saved APK backups
    public final int mode;

    /**
     * Rows actually shown: getItemCount and onBindViewHolder read only this list, while items
     * keeps the list passed to the constructor.
     */
    public ArrayList displayedItems;
    public ArrayList items = new ArrayList();

    /**
     * Stores apps as items and copies its elements into a new displayedItems list, so removing
     * rows from displayedItems leaves items untouched. Elements must be AppUsageItem for mode 0
     * and File for any other mode, because binding casts them to those types.
     */
    public AppDataAdapter(AppCompatActivity context, int mode, ArrayList apps) {
        super();
        this.mode = mode;
        this.items = new ArrayList<>();
        displayedItems = new ArrayList<>();
        switch (mode) {
            case 0:
            default:
                this.context = context;
                this.items = apps;
                this.displayedItems.addAll(this.items);
                break;
            case 1:
                this.displayedItems = new ArrayList<>();
                this.context = context;
                this.items = apps;
                this.displayedItems.addAll(this.items);
                break;
        }

    }

    /**
     * A new filter is built on every call: kind 1 for mode 0 and kind 4 for every other mode.
     */
    @Override
    public final Filter getFilter() {
        switch (mode) {
            case 0:
                return new AdapterFilter(AppDataAdapter.this, 1);
            default:
                return new AdapterFilter(AppDataAdapter.this, 4);
        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            default:
                return displayedItems.size();
            case 1:
                return displayedItems.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        switch (mode) {
            case 0:
                Context ctx = context;
                AppDataViewHolder vh = ((AppDataViewHolder) holder);
                // Usage time is kept in milliseconds, and this one value drives both the bar color
                // and the bar progress.
                long durationMs = ((AppUsageItem) displayedItems.get(position)).usageTime;
                int color1;
                int color2;
                int color3;
                color1 = R.color.color1;
                color2 = R.color.color2;
                color3 = R.color.color3;
                int color4 = R.color.color4;
                int color5 = R.color.color5;
                int color6 = R.color.color6;
                int color7 = R.color.color7;
                int color8 = R.color.color8;

                // Zero passes this check and lands in the first color band; only a negative time
                // throws.
                if (durationMs < 0) {
                    throw new IllegalArgumentException("Duration must be greater than zero!");
                }
                // Conversion truncates, so 1,799,999 ms becomes 1799 s, which still falls in the
                // first band.
                int durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(durationMs);

                // Each band spans 1800 seconds and maps to color1 through color8 in order. For
                // example, 4,000,000 ms is 4000 s, which falls in 3600 to 5399, so color3 is
                // applied. The value 12600 itself still takes color7, and only values above it
                // take color8. MULTIPLY tints the bar's progress drawable with the chosen color.
                if (durationSeconds >= 0 && durationSeconds < 1800) {
                    @SuppressLint("ResourceAsColor") int color = ctx.getColor(color1);
                    vh.progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                } else {
                    if (durationSeconds >= 1800 && durationSeconds < 3600) {
                        @SuppressLint("ResourceAsColor") int color = ctx.getColor(color2);
                        vh.progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    } else {
                        if (durationSeconds >= 3600 && durationSeconds < 5400) {
                            @SuppressLint("ResourceAsColor") int color = ctx.getColor(color3);
                            vh.progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                        } else {
                            if (durationSeconds >= 5400 && durationSeconds < 7200) {
                                @SuppressLint("ResourceAsColor") int color = ctx.getColor(color4);
                                vh.progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                            } else {
                                if (durationSeconds >= 7200 && durationSeconds < 9000) {
                                    @SuppressLint("ResourceAsColor") int color = ctx.getColor(color5);
                                    vh.progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                                } else {
                                    if (durationSeconds >= 9000 && durationSeconds < 10800) {
                                        @SuppressLint("ResourceAsColor") int color = ctx.getColor(color6);
                                        vh.progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                                    } else {
                                        if (durationSeconds >= 10800 && durationSeconds <= 12600) {
                                            @SuppressLint("ResourceAsColor") int color = ctx.getColor(color7);
                                            vh.progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                                        } else if (durationSeconds > 12600) {
                                            @SuppressLint("ResourceAsColor") int color = ctx.getColor(color8);
                                            vh.progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Progress is capped at 14400 seconds, so 20000 s is shown as 14400 while keeping
                // the color8 tint chosen above.
                if (durationSeconds > 14400) {
                    durationSeconds = 14400;
                }
                vh.progress.setProgress(durationSeconds);
                Drawable drawable = ((AppUsageItem) displayedItems.get(position)).icon;
                vh.icon.setImageDrawable(drawable);
                String title = ((AppUsageItem) displayedItems.get(position)).appName;
                vh.title.setText(title);
                vh.title.setSelected(true);
                String usage = ((AppUsageItem) displayedItems.get(position)).usageText;
                vh.usage.setText(usage);
                // A new ActionClickListener of kind 3, holding this holder, replaces any earlier
                // listener on the whole row on each bind.
                @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"}) ActionClickListener clickHandler = new ActionClickListener(AppDataAdapter.this, 3, vh);
                vh.dataLayout.setOnClickListener(clickHandler);

                break;
            default:
                // Stays empty when the archive cannot be read, and in that case the launch
                // listener receives an empty package name.
                String packageName = "";
                SavedAppViewHolder viewHolder = ((SavedAppViewHolder) holder);
                // Only the file name is taken from the list entry, and the full path is rebuilt
                // from the fixed backup folder below.
                String apkFileName = ((File) displayedItems.get(position)).getName();
                PackageManager pm = context.getPackageManager();
                // get the file path to the apk file for the package
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/AppUpdater/AppsApkBackup/" + apkFileName;
                try {
                    // get the package info
                    boolean isInstalled;
                    {
                        PackageManager pm0 = context.getPackageManager();
                        // getPackageArchiveInfo returns null for an archive it cannot parse.
                        // Reading applicationInfo then throws a NullPointerException, which is
                        // caught below, where the row gets the default icon and the install card.
                        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);
                        // point the archive's ApplicationInfo at the APK file so its icon can be loaded
                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                        appInfo.sourceDir = filePath;
                        appInfo.publicSourceDir = filePath;
                        // get the icon for the package
                        Drawable icon = appInfo.loadIcon(pm0);
                        viewHolder.icon.setImageDrawable(icon);
                        String packageNameTemp = packageInfo.packageName;
                        try {
                            // Throws NameNotFoundException when no package with the archive's name
                            // is installed on the device, and that case selects the install card.
                            context.getPackageManager().getPackageInfo(packageNameTemp, PackageManager.GET_ACTIVITIES);
                            isInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            isInstalled = false;
                        }
                        CardView launchCardView = viewHolder.launchCard;
                        CardView installCardView = viewHolder.installCard;
                        // Both cards are set on every bind because holders are recycled, so a row
                        // never keeps the previous row's visibility.
                        if (isInstalled) {
                            launchCardView.setVisibility(View.VISIBLE);
                            installCardView.setVisibility(View.GONE);
                        } else {
                            installCardView.setVisibility(View.VISIBLE);
                            launchCardView.setVisibility(View.GONE);
                        }
                        packageName = packageInfo.packageName;
                    }
                } catch (
                        NullPointerException e) {
                    viewHolder.icon.setImageDrawable(pm.getDefaultActivityIcon());
                    viewHolder.installCard.setVisibility(View.VISIBLE);
                    viewHolder.launchCard.setVisibility(View.GONE);
                }
                // Drops the last four characters, for example "Notes.apk" becomes "Notes", so
                // names are expected to end in a four-character extension.
                viewHolder.title.setText(apkFileName.substring(0, apkFileName.length() - 4));
                viewHolder.title.setSelected(true);
                // The launch button gets the package name with mode 0, and the install button gets
                // the APK file name with mode 1.
                @SuppressLint({"UseCompatLoadingForDrawables", "ResourceType"}) LaunchOrBrowseClickListener launchListener = new LaunchOrBrowseClickListener(AppDataAdapter.this, packageName, 0);
                viewHolder.launchButton.setOnClickListener(launchListener);
                @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"}) LaunchOrBrowseClickListener installListener = new LaunchOrBrowseClickListener(AppDataAdapter.this, apkFileName, 1);
                viewHolder.installButton.setOnClickListener(installListener);

                break;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        // The view type argument is ignored, and the adapter's mode alone picks the layout and the
        // holder class.
        switch (mode) {
            case 0:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_data_layout, parent, false);
                return new AppDataViewHolder(v);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_app_layout, parent, false);
                return new SavedAppViewHolder(view);
        }
    }

}
