/*
 * Runs the list search in the two steps that android.widget.Filter calls. performFiltering runs on
 * a worker thread and collects the matching items from the adapter's full list. publishResults
 * then runs on the main thread, copies those items into the adapter's shown list and redraws it.
 * source and displayed pick the two lists for each kind, and label picks the text to match, so one
 * class serves every adapter. The full list is only read; only the shown list changes.
 */
package filters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AppDataAdapter;
import app.adapters.AppsAdapter;
import app.adapters.BackupApkAdapter;
import app.adapters.HistoryAdapter;
import app.adapters.ScanHistoryAdapter;
import app.database.HistoryEntry;

import history.History;

import models.AppUsageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The search filter of the list screens. kind picks the adapter and the text matched: 1 the data
 * usage rows of an AppDataAdapter (app name), 2 an AppsAdapter and 3 a BackupApkAdapter (app
 * label), 4 the saved APKs of an AppDataAdapter (file name), 5 a ScanHistoryAdapter (scan
 * date), 6 a HistoryAdapter (app label). An empty query shows every item.
 */
public final class AdapterFilter extends Filter {
    /**
     * Held as a raw adapter. Each helper casts it to the class that kind implies, so a kind that
     * does not match the adapter throws ClassCastException.
     */
    public final RecyclerView.Adapter adapter;
    public final int kind;

    public AdapterFilter(RecyclerView.Adapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        // Trimmed and lowercased in the default locale, the same way as the labels below, so
        // matching ignores case and outer spaces. For example, "  Cam " becomes "cam" and matches
        // "Camera".
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        ArrayList matches = new ArrayList();
        for (Object item : source()) {
            // This is a substring match, not a prefix match, so "mer" also matches "Camera".
            if (query.isEmpty() || label(item).toLowerCase(Locale.getDefault()).contains(query)) {
                matches.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // The list is cleared and refilled in place, so the adapter keeps the same list object it
        // draws from.
        ArrayList displayed = displayed();
        displayed.clear();
        displayed.addAll((ArrayList) results.values);
        // A full refresh is used because the new list can differ from the old one at any position.
        adapter.notifyDataSetChanged();
    }

    private ArrayList source() {
        switch (kind) {
            case 1:
            // Kinds 1 and 4 share AppDataAdapter's lists; only label tells their item types apart.
            case 4:
                return ((AppDataAdapter) adapter).items;
            case 2:
                return ((AppsAdapter) adapter).apps;
            case 5:
                return ((ScanHistoryAdapter) adapter).scans;
            case 6:
                return ((HistoryAdapter) adapter).entries;
            // Kind 3 and any kind not listed above land here, and the same holds in displayed and
            // label.
            default:
                return ((BackupApkAdapter) adapter).apks;
        }
    }

    private ArrayList displayed() {
        switch (kind) {
            case 1:
            case 4:
                return ((AppDataAdapter) adapter).displayedItems;
            case 2:
                return ((AppsAdapter) adapter).displayedApps;
            case 5:
                return ((ScanHistoryAdapter) adapter).displayedScans;
            case 6:
                return ((HistoryAdapter) adapter).displayedEntries;
            default:
                return ((BackupApkAdapter) adapter).displayedApks;
        }
    }

    private String label(Object item) {
        switch (kind) {
            case 1:
                // String.valueOf turns a null name into "null", so a missing name is matched as
                // that text instead of throwing; the same applies to scanDate below.
                return String.valueOf(((AppUsageItem) item).appName);
            case 4:
                return ((File) item).getName();
            case 5:
                return String.valueOf(((History) item).scanDate);
            case 6:
                return ((HistoryAdapter) adapter).label((HistoryEntry) item);
            default:
                // Kinds 2 and 3 both hold ApplicationInfo. The label is loaded again through the
                // adapter's context on every filter pass.
                Context context = kind == 2 ? ((AppsAdapter) adapter).context : ((BackupApkAdapter) adapter).context;
                return ((ApplicationInfo) item).loadLabel(context.getPackageManager()).toString();
        }
    }
}
