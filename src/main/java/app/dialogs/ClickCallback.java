/*
 * Single-method callback with no arguments, so the purchase outcome is not passed to it.
 */
package app.dialogs;

/**
 * Called by BillingUtilsIAP when a purchase flow has completed.
 */
public interface ClickCallback {
    void onPurchaseClick();
}
