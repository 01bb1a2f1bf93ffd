/*
 * Handles a tap on one premium plan button, chosen by optionIndex: 0 half-year, 1 lifetime, 2
 * weekly, 3 monthly, any other value yearly. Every branch runs the same checks: if that plan's
 * check view in activity.binding is VISIBLE the user is treated as owning it and sent home;
 * otherwise, when online, a billing call starts with a product id and a result listener; offline,
 * PremiumActivity.onNoInternet runs. Lifetime first checks for an existing subscription.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.events.DelegatingListener;
import app.net.TaggedWrapper;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;
import appupdate.latestsoftware.updateapplist.utils.BillingUtilsIAP;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;

public final class PremiumPurchaseClickListener implements View.OnClickListener {
    public final PremiumActivity activity;
    public final BillingUtilsIAP billing;
    public final int optionIndex;

    public PremiumPurchaseClickListener(PremiumActivity activity, BillingUtilsIAP billing, int optionIndex) {
        this.optionIndex = optionIndex;
        this.activity = activity;
        this.billing = billing;
    }

    @Override
    public final void onClick(View view) {
        final PremiumActivity activity = PremiumPurchaseClickListener.this.activity;
        final BillingUtilsIAP billing = PremiumPurchaseClickListener.this.billing;

        // Yearly sits under default, not case 4, so any index above 3 or below 0 also starts the
        // yearly purchase.
        switch (optionIndex) {
            case 0:
                // The ownership test comes before the network test, so an owner reaches home even
                // offline.
                if (activity.binding.halfYearCheck.getVisibility() == View.VISIBLE) {
                    Toast.makeText(activity, "Already a Premium User", Toast.LENGTH_SHORT).show();
                    PremiumActivity.openHome(activity);
                } else {
                    if (HelperClass.isInternetConnected(activity)) {
                        billing.purchase(activity, "half_year_sub", new DelegatingListener(PremiumPurchaseClickListener.this, 14));
                    } else {
                        PremiumActivity.onNoInternet(activity);
                    }
                }
                break;

            case 1:
                if (activity.binding.lifetimeCheck.getVisibility() == View.VISIBLE) {
                    Toast.makeText(activity, "Already a Premium User", Toast.LENGTH_SHORT).show();
                    PremiumActivity.openHome(activity);
                } else {
                    if (HelperClass.isInternetConnected(activity)) {
                        // A purchased product other than the empty string is treated as an
                        // existing subscription, so lifetime is held behind a dialog instead of
                        // buying at once.
                        if (!"".equals(activity.purchaseManager.getPurchasedProduct())) {
                            // No purchase starts from this branch itself; what follows depends on
                            // PremiumDialogClickListener actions 3 (positive) and 2 (negative).
                            new AlertDialog.Builder(activity)
                                    .setTitle(R.string.AlreadySub)
                                    .setMessage("You have already subscribed to " + activity.purchaseManager.getPurchasedProduct() + " .Kindly cancel this subscription to move to lifetime purchase to use ads free app for lifetime.")
                                    .setCancelable(false)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(R.string.cancelSub, new PremiumDialogClickListener(activity, 3))
                                    .setNegativeButton(R.string.continueto, new PremiumDialogClickListener(activity, 2))
                                    .show();

                        } else {
                            // Lifetime is the only plan bought through purchaseLifetime. All other
                            // plans go through purchase.
                            billing.purchaseLifetime(activity, "one_time_pay", new DelegatingListener(PremiumPurchaseClickListener.this, 15));
                        }
                    } else {
                        PremiumActivity.onNoInternet(activity);
                    }
                }

                break;

            case 2:
                if (activity.binding.weeklyCheck.getVisibility() == View.VISIBLE) {
                    Toast.makeText(activity, "Already a Premium User", Toast.LENGTH_SHORT).show();
                    PremiumActivity.openHome(activity);
                } else {
                    if (HelperClass.isInternetConnected(activity)) {
                        // Weekly and monthly pass TaggedWrapper rather than DelegatingListener,
                        // both tagged 14 like half-year.
                        billing.purchase(activity, "weekly_sub", new TaggedWrapper(PremiumPurchaseClickListener.this, 14));
                    } else {
                        PremiumActivity.onNoInternet(activity);
                    }
                }
                break;

            case 3:
                if (activity.binding.monthlyCheck.getVisibility() == View.VISIBLE) {
                    Toast.makeText(activity, "Already a Premium User", Toast.LENGTH_SHORT).show();
                    PremiumActivity.openHome(activity);
                } else {
                    if (HelperClass.isInternetConnected(activity)) {
                        billing.purchase(activity, "monthly_sub", new TaggedWrapper(PremiumPurchaseClickListener.this, 14));
                    } else {
                        PremiumActivity.onNoInternet(activity);
                    }
                }
                break;

            default:
                if (activity.binding.yearlyCheck.getVisibility() == View.VISIBLE) {
                    Toast.makeText(activity, "Already a Premium User", Toast.LENGTH_SHORT).show();
                    PremiumActivity.openHome(activity);
                } else {
                    if (HelperClass.isInternetConnected(activity)) {
                        // Yearly shares tag 15 with lifetime, while the other subscriptions use
                        // 14.
                        billing.purchase(activity, "yearly_sub", new DelegatingListener(PremiumPurchaseClickListener.this, 15));
                    } else {
                        PremiumActivity.onNoInternet(activity);
                    }
                }
                break;
        }
    }
}
