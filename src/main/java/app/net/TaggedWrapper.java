/*
 * Routes callbacks from a search box, an ad-finished event and a purchase click to the screen
 * object stored in target, casting it to the type each callback expects. The search callbacks pick
 * that type from kind, so kind and target must be paired when the wrapper is built; a mismatched
 * pair throws ClassCastException on the first callback. onAdFinished expects a
 * DatePickerClickListener whose owner is a ScanHistoryAdapter, and onPurchaseClick expects a
 * PremiumPurchaseClickListener.
 */
package app.net;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.HistoryDetailsActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowSavedApkActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import app.callbacks.PremiumPurchaseClickListener;
import app.dialogs.ClickCallback;

import app.adapters.DatePickerClickListener;
import app.adapters.ScanHistoryAdapter;
import app.adapters.ResultDialogClickListener;

import listeners.AdFinishedListener;

/**
 * One listener for several screens. As a search listener, kind 12 filters the app list and any
 * other kind the saved APK list; onAdFinished opens a scan's details and onPurchaseClick starts a
 * purchase.
 */
public final class TaggedWrapper implements SearchView.OnQueryTextListener, AdFinishedListener, ClickCallback {

    /**
     * Fixed at construction and read only by the search callbacks, which single out just the value
     * 12.
     */
    public final int kind;
    /**
     * Held as Object and cast on each use, so its runtime type must match what the invoked
     * callback casts to.
     */
    public Object target;

    public TaggedWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        switch (this.kind) {
            case 12: {
                // A null adapter means the list is not set up yet, so the query is dropped instead
                // of being dereferenced.
                if (((AppsActivity) this.target).appsAdapter != null) {
                    ((AppsActivity) this.target).appsAdapter.getFilter().filter(query);
                }
                // Returning false lets the SearchView carry on with its own default handling of
                // the submitted query.
                return false;
            }
            default: {
                if (((ShowSavedApkActivity) this.target).savedApkAdapter != null) {
                    ((ShowSavedApkActivity) this.target).savedApkAdapter.getFilter().filter(query);
                }
                return false;
            }
        }

    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Applies the same filtering as on submit, so the list narrows on every keystroke.
        switch (this.kind) {
            case 12: {
                if (((AppsActivity) this.target).appsAdapter != null) {
                    ((AppsActivity) this.target).appsAdapter.getFilter().filter(query);
                }
                return false;
            }
            default: {
                if (((ShowSavedApkActivity) this.target).savedApkAdapter != null) {
                    ((ShowSavedApkActivity) this.target).savedApkAdapter.getFilter().filter(query);
                }
                return false;
            }
        }
    }

    @Override
    public void onAdFinished() {
        // Online users always reach the details screen, and the offline case below splits on
        // premium status.
        if (HelperClass.isInternetConnected(((ScanHistoryAdapter) ((DatePickerClickListener) this.target).owner).context)) {
            Intent intent = new Intent(((ScanHistoryAdapter) ((DatePickerClickListener) this.target).owner).context, HistoryDetailsActivity.class);
            // The listener's year field is what is sent under the historyID key.
            intent.putExtra("historyID", ((DatePickerClickListener) this.target).year);
            ((ScanHistoryAdapter) ((DatePickerClickListener) this.target).owner).context.startActivity(intent);
        } else if (!new PremiumUser(((ScanHistoryAdapter) ((DatePickerClickListener) this.target).owner).context).getPremiumUser()) {
            ScanHistoryAdapter adapter = (ScanHistoryAdapter) ((DatePickerClickListener) this.target).owner;
            adapter.getClass();
            // The dialog cannot be cancelled, so the user must press a button; both buttons use
            // ResultDialogClickListener, told apart by codes 1 and 0.
            new AlertDialog.Builder(adapter.context).setTitle(R.string.noInternettitle).setMessage(R.string.noInternet)
                    .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false)
                    .setPositiveButton(R.string.connect, new ResultDialogClickListener(adapter, 1))
                    .setNegativeButton(R.string.cancel, new ResultDialogClickListener(adapter, 0)).show();
        } else {
            // Premium users reach the details screen even offline, the same way as in the online
            // branch.
            Intent intent = new Intent(((ScanHistoryAdapter) ((DatePickerClickListener) this.target).owner).context, HistoryDetailsActivity.class);
            intent.putExtra("historyID", ((DatePickerClickListener) this.target).year);
            ((ScanHistoryAdapter) ((DatePickerClickListener) this.target).owner).context.startActivity(intent);
        }
    }

    @Override
    public void onPurchaseClick() {
        PremiumActivity.openHome(((PremiumPurchaseClickListener) this.target).activity);
    }
}
