/*
 * One listener class serves several callback roles: history search, premium purchase clicks and ad
 * completion. target holds the object each role needs, and kind selects the behaviour where a
 * method switches on it. Each method casts target to the type its role expects, so an instance
 * must be built with a matching target. The query methods need a HistoryDetailsActivity.
 * onPurchaseClick needs a PremiumPurchaseClickListener. onAdFinished needs an ActionClickListener
 * whose target is an AppDataAdapter and whose extra is an AppDataViewHolder.
 */
package app.events;

import app.adapters.AppDataAdapter;
import app.adapters.AppDataDialogClickListener;
import app.adapters.AppDataViewHolder;
import app.adapters.HistoryAdapter;
import app.ads.InterstitialManager;
import app.callbacks.ActionClickListener;
import app.callbacks.PremiumPurchaseClickListener;
import app.dialogs.ClickCallback;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.HistoryDetailsActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;
import appupdate.latestsoftware.updateapplist.activities.UpdateActivity;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import listeners.AdFinishedListener;

import models.AppUsageItem;

public class DelegatingListener implements SearchView.OnQueryTextListener, ClickCallback, AdFinishedListener {

    // Selects the behaviour of the methods that switch on it.
    public final int kind;
    public Object target;

    public DelegatingListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Filters the history list by the query text. */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        HistoryAdapter adapter = ((HistoryDetailsActivity) target).historyAdapter;
        // If the adapter is not yet set, the query is dropped rather than kept for later.
        if (adapter != null) {
            adapter.getFilter().filter(query);
        }
        // Returning false lets SearchView also perform its default submit action.
        return false;
    }

    @Override
    public final void onPurchaseClick() {
        // Both branches leave the premium screen for Home once the purchase is recorded.
        switch (kind) {
            case 14:
                PremiumActivity.openHome(((PremiumPurchaseClickListener) target).activity);
                return;
            default:
                PremiumActivity.openHome(((PremiumPurchaseClickListener) target).activity);
        }
    }

    /** Filters the history list by the query text. */
    @Override
    public final boolean onQueryTextChange(String query) {
        HistoryAdapter adapter = ((HistoryDetailsActivity) target).historyAdapter;
        if (adapter != null) {
            adapter.getFilter().filter(query);
        }
        // Returning false leaves SearchView's default handling of text changes in place.
        return false;
    }

    @Override
    public final void onAdFinished() {
        // The flag is reset on every ad completion, before either branch runs.
        InterstitialManager.canRequest = true;
        // Online, the app opens UpdateActivity for the tapped row. Offline, a non-premium user
        // gets a dialog, while a premium user is sent to UpdateActivity anyway.
        if (HelperClass.isInternetConnected(((AppDataAdapter) ((ActionClickListener) target).target).context)) {
            Intent intent = new Intent(((AppDataAdapter) ((ActionClickListener) target).target).context, UpdateActivity.class);
            // The package comes from displayedItems, the list currently shown, at the holder's
            // adapter position when the ad finishes. This means it follows any filtering applied
            // to the list.
            intent.putExtra("packagename", ((AppUsageItem) ((AppDataAdapter) ((ActionClickListener) target).target).displayedItems.get(((AppDataViewHolder) ((ActionClickListener) target).extra).getAdapterPosition())).packageName);
            ((AppDataAdapter) ((ActionClickListener) target).target).context.startActivity(intent);
        } else {
            PremiumUser premiumUser = new PremiumUser(((AppDataAdapter) ((ActionClickListener) target).target).context);
            if (!premiumUser.getPremiumUser()) {
                AppDataAdapter adapter = (AppDataAdapter) ((ActionClickListener) target).target;
                // The dialog cannot be dismissed, so the user must press connect or cancel. Both
                // buttons are handled by AppDataDialogClickListener on this adapter, with kinds 1
                // and 0.
                new AlertDialog.Builder(adapter.context).setTitle(R.string.noInternettitle).setMessage(R.string.noInternet)
                        .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false)
                        .setPositiveButton(R.string.connect, new AppDataDialogClickListener(adapter, 1))
                        .setNegativeButton(R.string.cancel, new AppDataDialogClickListener(adapter, 0)).show();
            } else {
                // This branch repeats the online path, so premium users reach UpdateActivity
                // without a connection.
                Intent intent = new Intent(((AppDataAdapter) ((ActionClickListener) target).target).context, UpdateActivity.class);
                intent.putExtra("packagename", ((AppUsageItem) ((AppDataAdapter) ((ActionClickListener) target).target).displayedItems.get(((AppDataViewHolder) ((ActionClickListener) target).extra).getAdapterPosition())).packageName);
                ((AppDataAdapter) ((ActionClickListener) target).target).context.startActivity(intent);
            }
        }
    }

}
