package appupdate.latestsoftware.updateapplist.utils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class BillingUtilsInnerListener implements PurchasesResponseListener {
    // selects which result handler of the owner receives the response
    public final int type;
    public final BillingUtilsIAP.AckPurchaseListener owner;

    public BillingUtilsInnerListener(BillingUtilsIAP.AckPurchaseListener owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * Type 0 goes to the in-app handler of BillingUtilsIAP.AckPurchaseListener. Any other value, not
     * only 1, goes to its subscriptions handler.
     */
    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        int type = this.type;
        BillingUtilsIAP.AckPurchaseListener owner = this.owner;
        switch (type) {
            case 0:
                        owner.applyInAppAcknowledged(billingResult, list);
                break;
            default:
                        owner.applySubsAcknowledged(billingResult, list);
                break;
        }
    }
}
