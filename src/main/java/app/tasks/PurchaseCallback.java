/*
 * Routes search text from a SearchView, and a returned activity result, to the screen held in
 * target, casting target to the class its kind expects. Both query callbacks go through filter, so
 * each keystroke and each submit refilter the list in the same way. Both return false, which
 * leaves SearchView's own handling of the event in place. A kind paired with the wrong target
 * class fails with ClassCastException at the cast, and a kind missing from a switch makes that
 * callback do nothing.
 */
package app.tasks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;
import appupdate.latestsoftware.updateapplist.activities.BackupApkActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;

import app.onboarding.PermissionFragment;

/**
 * One callback class for several screens, chosen by kind. As a search listener, kind 12 filters
 * the backup list of a BackupApkActivity, kind 13 the usage list of an AppDataUsageActivity and
 * kind 15 the scan history of a ShowScanHistoryActivity; a query that arrives before the list is
 * loaded is dropped. As an activity-result callback, kind 16 is PermissionFragment's.
 */
public final class PurchaseCallback implements SearchView.OnQueryTextListener, ActivityResultCallback<ActivityResult> {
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

    /**
     * Kind 16: back in PermissionFragment, a notification permission granted meanwhile ticks the
     * agree box (its listener stores the agreement) and hides the button, as a grant does there.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        // The result code and data are ignored and the grant is read from the current permission
        // state, so the box is ticked even when the result reports cancellation.
        switch (kind) {
            case 16: {
                PermissionFragment fragment = (PermissionFragment) target;
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    fragment.agreeCheckBox.setChecked(true);
                    fragment.notificationButton.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

    private void filter(String query) {
        switch (kind) {
            case 12:
                // A null adapter drops the query rather than queuing it, so text typed before
                // loading is not applied once the list appears. An empty query, as when the box is
                // cleared, is passed on like any other.
                if (((BackupApkActivity) target).backupAdapter != null) {
                    ((BackupApkActivity) target).backupAdapter.getFilter().filter(query);
                }
                return;
            case 13:
                if (((AppDataUsageActivity) target).appsAdapter != null) {
                    ((AppDataUsageActivity) target).appsAdapter.getFilter().filter(query);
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
