/*
 * Handles dialog buttons on PremiumActivity, and every index dismisses the dialog first. Index 1
 * then opens system settings and index 3 or higher opens the store's subscription management page;
 * 0 and 2 only dismiss.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;

public final class PremiumDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final PremiumActivity activity;

    public PremiumDialogClickListener(PremiumActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                // The page is an ACTION_VIEW web URI whose sku parameter is the purchased product
                // from purchaseManager and whose package parameter is this app's package name.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions?sku="
                                + activity.purchaseManager.getPurchasedProduct()
                                + "&package="
                                + activity.getPackageName()))
                );
                break;
        }
    }
}
