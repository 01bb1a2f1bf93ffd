// Stand-in for the Google Play Billing Library (a Play Store service not on this machine).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
