package app.callbacks;

import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;

import java.util.ArrayList;

import u3.k_2;
import u3.m_2;
import u3.n_2;
import u3.o_2;
import u3.p_2;

/**
 * Index 0 shows a price. Any other index reads offer and price ids and hands them to the UI
 * thread.
 */
public final class PremiumProductsListener implements p_2 {
    public final int index;
    public final PremiumActivity activity;

    public PremiumProductsListener(PremiumActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void a(k_2 result, ArrayList productDetailsList) {
        switch (index) {
            case 0:
                int i = PremiumActivity.counter;
                // An empty list leaves the text unchanged. With several products each setText
                // overwrites the last, so the final product's price stays shown.
                if (productDetailsList.size() > 0) {
                    for (o_2 skuDetails : (ArrayList<o_2>) productDetailsList) {
                        String price = skuDetails.a().a;
                        activity.binding.priceText.setText(price);
                    }
                }
                break;
            default:
                int j = PremiumActivity.counter;
                if (productDetailsList.size() > 0) {
                    for (o_2 skuDetails : (ArrayList<o_2>) productDetailsList) {
                        // Only the first entry of h and of offer.b.b is used. Either list being
                        // empty throws IndexOutOfBoundsException.
                        n_2 offer = (n_2) skuDetails.h.get(0);
                        String productId = ((m_2) offer.b.b.get(0)).a;
                        String priceId = skuDetails.c;
                        // Posted once per product, in list order.
                        activity.runOnUiThread(new l0.a_2(activity, priceId, productId, 4));
                    }
                }
                break;
        }
    }
}
