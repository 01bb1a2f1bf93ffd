// Stand-in for the Google Play Billing Library (a Play Store service not on this machine): the
// stand-in acknowledges any token, so it keeps none.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        /**
         * Builds with no token set; the library's build throws IllegalArgumentException in that
         * case.
         */
        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
