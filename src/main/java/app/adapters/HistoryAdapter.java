package app.adapters;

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

import app.database.HistoryEntry;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.HistoryDetailsActivity;

import filters.AdapterFilter;

import java.util.ArrayList;

/**
 * The apps found outdated by one scan (HistoryEntry rows): icon and name, or just the package name
 * of an app that is no longer installed.
 */
public final class HistoryAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;

    public ArrayList entries;
    /**
     * Starts with the same HistoryEntry objects as entries but is a separate list; binding and
     * getItemCount read only this one, so whatever replaces its contents changes what is shown.
     */
    public ArrayList displayedEntries = new ArrayList();

    public HistoryAdapter(HistoryDetailsActivity context, ArrayList entries) {
        this.context = context;
        this.entries = entries;
        this.displayedEntries.addAll(entries);
    }

    /** The app's label, or its package name when it is no longer installed. */
    public final String label(HistoryEntry entry) {
        // Looks the package up with flags 0; NameNotFoundException, thrown when it is not
        // installed, falls back to the stored package string.
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(entry.applicationInfo, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return entry.applicationInfo;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_layout, parent, false);
        // An anonymous holder is enough because each bind finds its views with findViewById
        // instead of caching them.
        return new RecyclerView.ViewHolder(v) {};
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistoryEntry entry = (HistoryEntry) displayedEntries.get(position);
        ImageView icon = holder.itemView.findViewById(R.id.icon_imageviewID);
        ((TextView) holder.itemView.findViewById(R.id.title_textviewID)).setText(label(entry));
        // PackageManager is queried twice per row, once inside label and once here for the icon.
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(entry.applicationInfo, 0);
            icon.setImageDrawable(app.loadIcon(context.getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            // Clearing the drawable matters because a recycled holder would otherwise keep the
            // previous row's icon.
            icon.setImageDrawable(null);
        }
    }

    @Override
    public final int getItemCount() {
        return displayedEntries.size();
    }

    @Override
    public final Filter getFilter() {
        // Each call creates a new AdapterFilter with this adapter and the fixed argument 6.
        return new AdapterFilter(this, 6);
    }
}
