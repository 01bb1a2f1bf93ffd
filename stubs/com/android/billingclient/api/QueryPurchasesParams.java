// Stand-in for the Google Play Billing Library (a Play Store service not on this machine): which
// kind of owned purchases to list, "inapp" or "subs".
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            // A missing type passes here, while the library's build throws.
            return new QueryPurchasesParams(productType);
        }
    }
}
