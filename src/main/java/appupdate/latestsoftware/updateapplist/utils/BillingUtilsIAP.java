/*
 * Wraps the Play Billing client to buy a subscription or a one-time product and to keep a stored
 * premium flag matching what the store reports. The client, its ready flag, the premium flag and
 * the completion callback are static, so every instance shares them, and only the first
 * constructor builds and connects the client. Once connected, owned purchases are read as in-app
 * first, and as subscriptions only when none are found. New purchases arrive in the update
 * listener and are acknowledged. The acknowledgement triggers the same two-step read before
 * onAppPurchaseComplete runs.
 */
package appupdate.latestsoftware.updateapplist.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.dialogs.ClickCallback;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BillingUtilsIAP {

    /**
     * Persistent premium state; every query result is written here as well as into isPremium.
     */
    private final PremiumUser premiumUser;
    /**
     * Set true only when setup finishes with code 0, and set back to false on disconnect. While it
     * is false, purchase and purchaseLifetime start no product query.
     */
    public static Boolean isBillingReady = false;
    public static BillingClient billingClient;
    /**
     * Seeded from PremiumUser in each constructor, then overwritten whenever a purchase query
     * completes.
     */
    public static boolean isPremium=false;
    /**
     * Stored by purchase or purchaseLifetime and called when the acknowledgement chain ends. A
     * later purchase call replaces an earlier caller's callback.
     */
    public static ClickCallback onAppPurchaseComplete;

    public static PurchasesUpdatedListener purchaseUpdateListener;

    /**
     * The null check means only the first instance builds the client. The listener it installs
     * captures that instance, so purchase updates always go through that instance's premiumUser,
     * even when a later instance started the flow.
     */
    public BillingUtilsIAP(Context context){
        this.premiumUser=new PremiumUser(context);
        isPremium=premiumUser.getPremiumUser();

        if (billingClient == null) {

            purchaseUpdateListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    Log.i("BillingTag", "getOldPurchases: in Listener");
                    int responseCode = billingResult.getResponseCode();

                    // Response code 0 with a non-null list is the success case. Each purchase in
                    // the list goes through handlePurchase separately, so a list of two can send
                    // two acknowledgements.
                    if (responseCode == 0 && purchases != null) {
                        for (Purchase p : purchases) {
                            handlePurchase(context, p);
                        }


                    } else if (responseCode == 1) {
                        // Handle an error caused by a user cancelling the purchase flow.

                        Log.i("BillingTag", "getOldPurchases: User Cancelled");
                    } else {
                        // Handle any other error codes.
                        Log.i("BillingTag", "getOldPurchases: Other Error");
                    }
                }
            };

            billingClient = BillingClient.newBuilder(context).setListener(purchaseUpdateListener).enablePendingPurchases().build();

            setupConnection();

        }

    }

    /**
     * Starts the restore read with the in-app product type. The subscription read follows only
     * when applyInAppQueryResult receives an empty list.
     */
    private void getOldPurchases() {

        QueryPurchasesParams params2  = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        billingClient.queryPurchasesAsync(params2, new BillingUtilsListener(this, 0));
    }

    /**
     * An empty list does not clear premium here; it hands the decision to the subscription query,
     * so a user with only a subscription stays premium. When purchases are present, the loop
     * overwrites the stored values, so the last purchase wins. For example, with purchases A then
     * B, B's token and B's first product id are kept.
     */
    void applyInAppQueryResult(BillingResult billingResult2, List<Purchase> list) {
        if (list.size() > 0) {

            isPremium = true;
            premiumUser.setPremiumUser(true);
            for(Purchase p: list) {
                Log.i("BillingTag", "getOldPurchases: premium"+p.getProducts());
                premiumUser.setPurchasedToken(p.getPurchaseToken());
                premiumUser.setPurchasedProduct(p.getProducts().get(0));
            }

        }
        else{
            // No one-time purchase found, look for subscriptions
            QueryPurchasesParams params  = QueryPurchasesParams.newBuilder().setProductType("subs").build();
            billingClient.queryPurchasesAsync(params, new BillingUtilsListener(this, 1));
            Log.i("BillingTag", "getOldPurchases: not premium expired");
        }
    }

    /**
     * The only place in the restore path that clears premium. With no in-app and no subscription
     * purchase, the flag becomes false and the token and product become empty strings. That empty
     * token makes applySubscriptionPurchase launch a new purchase instead of a replacement.
     */
    void applySubsQueryResult(BillingResult billingResult, List<Purchase> list1) {
        if (list1.size() > 0) {

            isPremium = true;
            premiumUser.setPremiumUser(true);

            for(Purchase p: list1) {
                Log.i("BillingTag", "getOldPurchases: premium"+p.getProducts());
                premiumUser.setPurchasedToken(p.getPurchaseToken());
                premiumUser.setPurchasedProduct(p.getProducts().get(0));
            }

        }
        else{
            isPremium = false;
            premiumUser.setPremiumUser(false);
            premiumUser.setPurchasedToken("");
            premiumUser.setPurchasedProduct("");

            Log.i("BillingTag", "getOldPurchases: not premium expired");
        }
    }

    /**
     * Only purchases whose state equals 1 are processed. Premium is set only when one of the
     * purchase's product ids equals the app's package name. An acknowledgement is sent for any
     * such purchase not yet acknowledged, whatever its product id. An already acknowledged
     * purchase triggers no re-read, so it never reaches onAppPurchaseComplete.
     */
    private void handlePurchase(Context context, Purchase purchase) {

            // Grant entitlement to the user.


        AcknowledgePurchaseResponseListener ackPurchase = new AckPurchaseListener();


        int state = purchase.getPurchaseState();
        if (state == 1) {
            //verify the purchase

            if (purchase.getProducts().contains(context.getPackageName())) {
                isPremium = true;
                premiumUser.setPremiumUser(true);
                Log.i("BillingTag", "handlePurchase: premium");
            }


            if (!purchase.isAcknowledged()) {
                String purchaseToken = purchase.getPurchaseToken();
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                billingClient.acknowledgePurchase(params, ackPurchase);

            }
        }
    }

    /**
     * Told when a purchase is acknowledged: reads the purchases again, like getOldPurchases, and
     * then calls onAppPurchaseComplete. BillingUtilsInnerListener hands it the query results.
     */
    final class AckPurchaseListener implements AcknowledgePurchaseResponseListener {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                QueryPurchasesParams params2 = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                billingClient.queryPurchasesAsync(params2, new BillingUtilsInnerListener(this, 0));
            }

            /**
             * Mirrors applyInAppQueryResult but also fires onAppPurchaseComplete when in-app
             * purchases are found. On an empty list the callback is left to applySubsAcknowledged,
             * so each acknowledgement chain reaches it at most once.
             */
            void applyInAppAcknowledged(BillingResult billingResult2, List<Purchase> list2) {
                if (list2.size() > 0) {

                    isPremium = true;
                    premiumUser.setPremiumUser(true);
                    for(Purchase p: list2) {
                        Log.i("BillingTag", "getOldPurchases: premium"+p.getProducts());
                        premiumUser.setPurchasedToken(p.getPurchaseToken());
                        premiumUser.setPurchasedProduct(p.getProducts().get(0));
                    }
                    if (onAppPurchaseComplete!=null)
                        onAppPurchaseComplete.onPurchaseClick();


                }
                else{
                    // No one-time purchase found, look for subscriptions
                    QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                    billingClient.queryPurchasesAsync(params, new BillingUtilsInnerListener(this, 1));
                    Log.i("BillingTag", "getOldPurchases: not premium expired");
                }
            }

            void applySubsAcknowledged(BillingResult billingResult, List<Purchase> list1) {
                if (list1.size() > 0) {

                    isPremium = true;
                    premiumUser.setPremiumUser(true);
                    for(Purchase p: list1) {
                        Log.i("BillingTag", "getOldPurchases: premium"+p.getProducts());
                        premiumUser.setPurchasedToken(p.getPurchaseToken());
                        premiumUser.setPurchasedProduct(p.getProducts().get(0));
                    }


                }
                else{
                    isPremium = false;
                    premiumUser.setPremiumUser(false);
                    premiumUser.setPurchasedToken("");
                    premiumUser.setPurchasedProduct("");
                    Log.i("BillingTag", "getOldPurchases: not premium expired");
                }
                // Runs after both branches, so the caller is told even when nothing was found and
                // premium was cleared.
                if (onAppPurchaseComplete!=null)
                    onAppPurchaseComplete.onPurchaseClick();
            }
    }

    /**
     * Queries details for productId as a subscription and launches the billing flow from the
     * details callback, which is where isSuccessful is set. The method returns the flag's value at
     * the moment it returns. That value is false whenever billing is not ready, and otherwise true
     * only if the callback has already set it.
     */
    public boolean purchase(Activity activity, String productId, ClickCallback clicked) {
        onAppPurchaseComplete = clicked;

        AtomicBoolean isSuccessful = new AtomicBoolean(false);
         if(isBillingReady) {

             ArrayList productList = new ArrayList<>();


             QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                     .setProductId(productId).setProductType("subs").build();

             productList.add(product);

             BillingClient gPurchasingBilling = billingClient;

             QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

             gPurchasingBilling.queryProductDetailsAsync(queryParams, (billingResult, list) -> {
                 applySubscriptionPurchase(activity, isSuccessful, billingResult, list);
             });
        }
        else{
             Log.i("BillingTag", "getOldPurchases: Please try Again Later2");
             // A new connection attempt starts so that a later call can succeed; this call still
             // returns false.
             setupConnection();
             isSuccessful.set(false);


         }

    return isSuccessful.get();

}

    /**
     * Uses only the first product and its first offer. The offer token goes into the flow
     * parameters, and the first pricing phase's price and billing period are only logged. With no
     * stored token it launches a new purchase; otherwise it launches a replacement of the stored
     * token's purchase. An empty details list sets the flag false and launches nothing.
     */
    private void applySubscriptionPurchase(Activity activity, AtomicBoolean isSuccessful, BillingResult billingResult, List<ProductDetails> list) {
        if (list.size() > 0) {
            String price = list.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            String duration = list.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
            Log.d("akjsdklasd", "formated "+price);
            Log.d("akjsdklasd", "duration " + duration);
            String token = list.get(0).getSubscriptionOfferDetails().get(0).getOfferToken();

            ArrayList productDetailsParamsList = new ArrayList<>();
            // You can add more productId
            BillingFlowParams.ProductDetailsParams.Builder productDetailsParams1 = BillingFlowParams.ProductDetailsParams.newBuilder();
            ProductDetails pp = list.get(0);

            productDetailsParams1.setProductDetails(pp);
            productDetailsParams1.setOfferToken(token);
            productDetailsParamsList.add(productDetailsParams1.build());
            // The empty string is what the subscription handlers store when nothing is owned, so
            // it marks a user with no current purchase.
            if(premiumUser.getPurchasedToken().equals(""))
            {
                BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
                flowParams.setProductDetailsParamsList(new ArrayList(productDetailsParamsList));
                BillingFlowParams build = flowParams.build();
                BillingResult result=  billingClient.launchBillingFlow(activity, build);

                int responseCode = result.getResponseCode();

                isSuccessful.set(responseCode == 0);

                if (responseCode != 0)
                    Log.i("BillingTag", "getOldPurchases: Please try Again Later1");

            }
            else
            {
                // Replace the existing subscription
                BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
                flowParams.setProductDetailsParamsList(new ArrayList(productDetailsParamsList));

                BillingFlowParams.SubscriptionUpdateParams.Builder dd=BillingFlowParams.SubscriptionUpdateParams.newBuilder();
                dd.setOldPurchaseToken(premiumUser.getPurchasedToken());
                // 5 = SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE
                dd.setSubscriptionReplacementMode(5);

                flowParams.setSubscriptionUpdateParams(dd.build());
                BillingFlowParams build = flowParams.build();
                BillingResult result= billingClient.launchBillingFlow(activity, build);
                int responseCode = result.getResponseCode();

                isSuccessful.set(responseCode == 0);

                if (responseCode != 0)
                    Log.i("BillingTag", "getOldPurchases: Please try Again Later1");

            }

        }
        else {
            isSuccessful.set(false);

        }
    }

    /**
     * Same launch as the new-subscription branch but with no offer token, because the product was
     * queried as in-app. It can be static because it only uses the static client.
     */
    private static void applyLifetimePurchase(Activity activity, AtomicBoolean isSuccessful, BillingResult billingResult, List<ProductDetails> arrayList) {
        if (arrayList.size() > 0) {
            ArrayList productDetailsParamsList = new ArrayList<>();
            // You can add more productId

            BillingFlowParams.ProductDetailsParams.Builder productDetailsParams1 = BillingFlowParams.ProductDetailsParams.newBuilder();
            ProductDetails pp = arrayList.get(0);

            productDetailsParams1.setProductDetails(pp);



            productDetailsParamsList.add(productDetailsParams1.build());

            BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
            flowParams.setProductDetailsParamsList(new ArrayList(productDetailsParamsList));

            BillingFlowParams build = flowParams.build();
            BillingResult result= billingClient.launchBillingFlow(activity, build);

            int responseCode = result.getResponseCode();


            isSuccessful.set(responseCode == 0);

            if (responseCode != 0)
                Log.i("BillingTag", "getOldPurchases: Please try Again Later1");

        }

        else {
            isSuccessful.set(false);

        }
    }

    /**
     * Same as purchase except that the product type is inapp and the launch goes through
     * applyLifetimePurchase, which never replaces an existing purchase.
     */
    public boolean purchaseLifetime(Activity activity, String productId, ClickCallback clicked) {
        onAppPurchaseComplete = clicked;

        AtomicBoolean isSuccessful = new AtomicBoolean(false);
        if(isBillingReady) {

            ArrayList productList = new ArrayList<>();


            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType("inapp").build();

            productList.add(product);

            BillingClient gPurchasingBilling = billingClient;

            QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

            gPurchasingBilling.queryProductDetailsAsync(queryParams, (billingResult, list) -> {
                applyLifetimePurchase(activity, isSuccessful, billingResult, list);
            });

        }
        else{
            Log.i("BillingTag", "getOldPurchases: Please try Again Later2");
            setupConnection();
            isSuccessful.set(false);


        }

        return isSuccessful.get();
    }

    /**
     * Called from the first constructor and again whenever a purchase is attempted while billing
     * is not ready. A setup result other than 0 changes nothing, so isBillingReady stays false
     * until a later attempt succeeds. A successful setup immediately re-reads owned purchases.
     */
    private void setupConnection() {
        BillingClientStateListener stateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  0) {

                    // The billing client is ready. You can query purchases here.
                    isBillingReady = true;

                    Log.i("BillingTag", "onBillingSetupFinished: Setup Connection");
                    getOldPurchases();
                }


            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.i("BillingTag", "onBillingServiceDisconnected: Setup Connection Failed");
                isBillingReady = false;

            }
        };

        // Connect to the Play Store billing service
        billingClient.startConnection(stateListener);
    }





}
