package app.tasks;

import androidx.appcompat.widget.SearchView;

import appupdate.latestsoftware.updateapplist.activities.BackupApkActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;

/**
 * One callback class for several screens, chosen by kind. As a search listener, kind 12 filters
 * the backup list of a BackupApkActivity and kind 15 the scan history of a
 * ShowScanHistoryActivity; a query that arrives before the list is loaded is dropped.
 */
public final class PurchaseCallback implements SearchView.OnQueryTextListener {
    public final int kind;
    public final Object target;

    public PurchaseCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        filter(query);
        return false;
    }

    private void filter(String query) {
        switch (kind) {
            case 12:
                if (((BackupApkActivity) target).backupAdapter != null) {
                    ((BackupApkActivity) target).backupAdapter.getFilter().filter(query);
                }
                return;
            case 15:
                if (((ShowScanHistoryActivity) target).adapter != null) {
                    ((ShowScanHistoryActivity) target).adapter.getFilter().filter(query);
                }
                return;
        }
    }
}
