package appupdate.latestsoftware.updateapplist.utils;

import java.util.List;

import u3.k_2;
import u3.q_2;

public final class BillingUtilsListener implements q_2 {
    // selects which result handler of the owner receives the response
    public final int type;
    public final BillingUtilsIAP owner;

    public BillingUtilsListener(BillingUtilsIAP owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * Type 0 goes to the in-app handler. Any other value, not only 1, goes to the subscriptions
     * handler.
     */
    @Override
    public final void a(k_2 billingResult, List list) {
        int type = this.type;
        BillingUtilsIAP owner = this.owner;
        switch (type) {
            case 0:
                    BillingUtilsIAP.handleInAppQueryResult(owner, billingResult, list);
                break;
            default:
                         BillingUtilsIAP.handleSubsQueryResult(owner, billingResult, list);
                break;
        }
    }
}
