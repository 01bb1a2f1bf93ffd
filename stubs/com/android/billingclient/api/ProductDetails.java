// Stand-in for the Google Play Billing Library (a Play Store service not on this machine): the
// store knows the app's four subscriptions and its one-time purchase, at plain US prices.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    private ProductDetails(String productId, String formattedPrice, String billingPeriod) {
        this.productId = productId;
        if (billingPeriod != null) {
            // The offer token here is built from the product id, while the library hands over an
            // opaque token from Play.
            subscriptionOfferDetails = Collections.singletonList(new SubscriptionOfferDetails(productId + "-offer",
                    new PricingPhases(Collections.singletonList(new PricingPhase(formattedPrice, billingPeriod)))));
            oneTimePurchaseOfferDetails = null;
        } else {
            subscriptionOfferDetails = null;
            oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails(formattedPrice);
        }
    }

    /** The store's product of this id and type ("subs" or "inapp"), or null when it has none. */
    static ProductDetails find(String productId, String productType) {
        // The prices and periods are fixed here rather than fetched from Play as the library does,
        // and each subscription gets one offer with one pricing phase, where the library can list
        // several offers and phases such as free trials.
        if ("subs".equals(productType)) {
            switch (String.valueOf(productId)) {
                case "weekly_sub":
                    return new ProductDetails(productId, "$1.99", "P1W");
                case "monthly_sub":
                    return new ProductDetails(productId, "$4.99", "P1M");
                case "half_year_sub":
                    return new ProductDetails(productId, "$19.99", "P6M");
                case "yearly_sub":
                    return new ProductDetails(productId, "$29.99", "P1Y");
            }
        } else if ("inapp".equals(productType) && "one_time_pay".equals(productId)) {
            return new ProductDetails(productId, "$49.99", null);
        }
        return null;
    }

    public String getProductId() {
        return productId;
    }

    /** Null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** Null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final String billingPeriod;

        PricingPhase(String formattedPrice, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
