package app.callbacks;

import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;

import app.tasks2.TaskRunnable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/**
 * Index 0 shows a price. Any other index reads each product id and its first offer price and
 * hands them to the UI thread.
 */
public final class PremiumProductsListener implements ProductDetailsResponseListener {
    public final int index;
    public final PremiumActivity activity;

    public PremiumProductsListener(PremiumActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList) {
        switch (index) {
            case 0:
                // An empty list leaves the text unchanged. With several products each setText
                // overwrites the last, so the final product's price stays shown.
                if (productDetailsList.size() > 0) {
                    for (ProductDetails skuDetails : productDetailsList) {
                        String price = skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        activity.binding.priceText.setText(price);
                    }
                }
                break;
            default:
                if (productDetailsList.size() > 0) {
                    for (ProductDetails skuDetails : productDetailsList) {
                        // Only the first offer and its first pricing phase are used. Either list
                        // being empty throws IndexOutOfBoundsException.
                        ProductDetails.SubscriptionOfferDetails offer = skuDetails.getSubscriptionOfferDetails().get(0);
                        String formattedPrice = offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        String productId = skuDetails.getProductId();
                        // Posted once per product, in list order.
                        activity.runOnUiThread(new TaskRunnable(activity, productId, formattedPrice, 4));
                    }
                }
                break;
        }
    }
}
