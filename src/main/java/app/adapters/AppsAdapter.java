/*
 * Shows installed apps from ApplicationInfo entries, with each row's icon and label loaded through
 * the PackageManager. In "scan" mode each row's check button also mirrors the status string at the
 * same position in statuses. The constructor copies apps into displayedApps, which counting and
 * binding read, and getFilter wraps the adapter in an AdapterFilter of kind 2.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;

import filters.AdapterFilter;

import java.util.ArrayList;
import java.util.List;

public final class AppsAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;

    public ArrayList displayedApps;
    public ArrayList apps = new ArrayList();
    /**
     * Status strings parallel to the displayed rows, compared against the update_available and
     * check_update resource strings. Only the four-argument constructor sets this field.
     */
    public List statuses;

    public final String mode;

    public AppsAdapter(Context context, ArrayList apps, ArrayList statuses, String mode) {
        displayedApps = new ArrayList<>();
        this.context = context;
        this.apps = apps;
        this.displayedApps.addAll(this.apps);
        this.statuses = statuses;
        this.mode = mode;
    }

    /**
     * Leaves statuses unset, so it suits a mode other than "scan", where statuses is never read.
     */
    public AppsAdapter(AppsActivity context, ArrayList apps, String mode) {
        displayedApps = new ArrayList<>();
        this.context = context;
        this.apps = apps;
        this.displayedApps.addAll(this.apps);
        this.mode = mode;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_layout, parent, false);
        return new AppViewHolder(AppsAdapter.this, v);
    }

    @Override
    public final Filter getFilter() {

        return new AdapterFilter(AppsAdapter.this, 2);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NonConstantResourceId"})
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AppViewHolder vh = ((AppViewHolder) holder);
        // Any exception while binding, including a status index past the end of statuses, is
        // printed, and the row keeps whatever was already set on it.
        try {
            ImageView icon = vh.icon;
            PackageManager pm = context.getPackageManager();
            icon.setImageDrawable(((ApplicationInfo) displayedApps.get(position)).loadIcon(pm));
            String label = ((ApplicationInfo) displayedApps.get(position)).loadLabel(context.getPackageManager()).toString();
            TextView title = vh.title;
            title.setText(label);
            title.setSelected(true);

            // Outside "scan" mode the row shows only its icon and title, and the check button
            // keeps its inflated text.
            if (!mode.equals("scan")) {
                vh.icon.setImageDrawable(((ApplicationInfo) displayedApps.get(position)).loadIcon(context.getPackageManager()));
                vh.title.setText(((ApplicationInfo) displayedApps.get(position)).loadLabel(context.getPackageManager()).toString());
                return;
            }

            boolean isUpdateAvailable;
            String update = context.getString(R.string.update_available);
            // The status is read at the displayed position, so statuses must line up index by
            // index with displayedApps.
            isUpdateAvailable = statuses.get(position).equals(update);
            TextView checkButton = vh.checkButton;
            if (isUpdateAvailable) {
                checkButton.setText(R.string.update_available);
            } else {
                String text = context.getString(R.string.check_update);
                // A status matching neither string leaves the button text unchanged, which on a
                // recycled holder is the previous row's text.
                if (statuses.get(position).equals(text)) {
                    checkButton.setText(R.string.check_update);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return displayedApps.size();
    }

}
