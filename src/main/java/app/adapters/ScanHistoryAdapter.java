/*
 * Binds History scans to result_layout rows through ResultViewHolder. The constructor copies the
 * scans into displayedScans, which alone drives binding and the item count, while scans keeps the
 * full list. Each bind fills the title from scan.id through the scan_result string, shows
 * scanDate, and attaches a new DatePickerClickListener that carries this adapter, scan.id and mode
 * 0.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;

import filters.AdapterFilter;

import history.History;

import java.util.ArrayList;

/**
 * The scan history list: one ResultViewHolder row per History scan, whose details button opens
 * that scan's entries (DatePickerClickListener mode 0).
 */
public final class ScanHistoryAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;

    public ArrayList scans;
    public ArrayList displayedScans = new ArrayList();

    public ScanHistoryAdapter(ShowScanHistoryActivity context, ArrayList scans) {
        this.context = context;
        this.scans = scans;
        // A new list holding the same History objects, so later changes to displayedScans leave
        // scans as it was.
        this.displayedScans.addAll(scans);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_layout, parent, false);
        return new ResultViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder vh = (ResultViewHolder) holder;
        History scan = (History) displayedScans.get(position);
        // scan.id fills the scan_result format argument; an id of 3 puts 3 into that string.
        vh.result.setText(context.getString(R.string.scan_result, scan.id));
        vh.date.setText(scan.scanDate);
        // A new listener is made on every bind and replaces the one a recycled holder had, so the
        // button always carries the id of the scan now shown in that row.
        vh.detailsButton.setOnClickListener(new DatePickerClickListener(this, scan.id, 0));
    }

    @Override
    public final int getItemCount() {
        return displayedScans.size();
    }

    @Override
    public final Filter getFilter() {
        // Each call creates a new AdapterFilter with this adapter and the fixed argument 5.
        return new AdapterFilter(this, 5);
    }
}
