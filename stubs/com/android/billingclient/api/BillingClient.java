// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 7.1.1): billing
// is a Play Store service that is not on this machine. It connects at once, the user owns nothing,
// it knows the app's five products with plain prices, and a launched purchase ends USER_CANCELED.
// Only a test may give it an owned purchase (addOwnedPurchase). Like the real library it answers
// later, on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {
    /**
     * The codes are package-private fields here; the library keeps them, with the same values, in
     * BillingClient.BillingResponseCode.
     */
    static final int SERVICE_DISCONNECTED = -1;
    static final int OK = 0;
    static final int USER_CANCELED = 1;

    /**
     * Static, so every client shares the owned purchases, and they last across tests until
     * clearOwnedPurchases is called.
     */
    private static final Map<String, List<Purchase>> ownedPurchases = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** For tests only: from now on the store reports this purchase as owned ("inapp" or "subs"). */
    public static synchronized void addOwnedPurchase(String productType, Purchase purchase) {
        ownedPurchases.computeIfAbsent(productType, type -> new ArrayList<>()).add(purchase);
    }

    /** For tests only: the user owns nothing again. */
    public static synchronized void clearOwnedPurchases() {
        ownedPurchases.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Ready at once, and setup always reports OK; onBillingServiceDisconnected is never
        // called, unlike the library, which calls it when the service connection drops.
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (ready && ownedPurchases.containsKey(params.productType)) {
                owned.addAll(ownedPurchases.get(params.productType));
            }
        }
        BillingResult result = new BillingResult(ready ? OK : SERVICE_DISCONNECTED);
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result, owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = ProductDetails.find(product.productId, product.productType);
            if (ready && details != null) {
                found.add(details);
            }
        }
        BillingResult result = new BillingResult(ready ? OK : SERVICE_DISCONNECTED);
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result, found));
    }

    /** The purchase screen opens; the user backs out of it, so the listener hears USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
        return new BillingResult(OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = new BillingResult(ready ? OK : SERVICE_DISCONNECTED);
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
