/*
 * Shows the premium plans with their store prices and always ends by sending the user on to
 * HomeActivity. onCreate reads the owned product from PremiumUser to mark one plan and wires each
 * plan tile to a PremiumPurchaseClickListener that shares one BillingUtilsIAP. It then opens its
 * own BillingClient, whose setup callback sends two product-detail queries, each answered by a
 * PremiumProductsListener. openHome and onNoInternet are static so the listener classes can call
 * them with this activity.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.PremiumClickListener;
import app.callbacks.PremiumDialogClickListener;
import app.callbacks.PremiumProductsListener;
import app.callbacks.PremiumPurchaseClickListener;
import app.callbacks.SplashThread;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.databinding.ActivityPremiumBinding;
import appupdate.latestsoftware.updateapplist.utils.BillingUtilsIAP;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;

/**
 * The premium plans, opened from the splash ("fromSplash") or from the home "Buy premium" tile
 * (Constants.FROMMAIN). Each plan shows its store price and the owned plan is marked; a plan tile
 * buys it through BillingUtilsIAP, and every way out goes on to HomeActivity.
 */
public class PremiumActivity extends AppCompatActivity {
    /**
     * Set first in onCreate; every view this screen touches is reached through it.
     */
    public ActivityPremiumBinding binding;
    /** The stored purchase: which product the user owns. */
    public PremiumUser purchaseManager;
    /** This screen's own store connection, only for the prices; TaskRunner 16 ends it. */
    public BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        purchaseManager = new PremiumUser(this);
        // One billing helper is shared by all five plan tiles instead of one per tile.
        BillingUtilsIAP billing = new BillingUtilsIAP(this);

        // PremiumPurchaseClickListener refuses to buy a plan whose check is shown.
        String owned = purchaseManager.getPurchasedProduct();
        // The stored id is compared with each product id, so at most one check shows; an id that
        // matches none hides all five.
        binding.weeklyCheck.setVisibility(owned.equals("weekly_sub") ? View.VISIBLE : View.GONE);
        binding.monthlyCheck.setVisibility(owned.equals("monthly_sub") ? View.VISIBLE : View.GONE);
        binding.halfYearCheck.setVisibility(owned.equals("half_year_sub") ? View.VISIBLE : View.GONE);
        binding.yearlyCheck.setVisibility(owned.equals("yearly_sub") ? View.VISIBLE : View.GONE);
        binding.lifetimeCheck.setVisibility(owned.equals("one_time_pay") ? View.VISIBLE : View.GONE);

        // The tiles differ only by the index handed to PremiumPurchaseClickListener together with
        // the shared billing helper.
        binding.halfYearPlan.setOnClickListener(new PremiumPurchaseClickListener(this, billing, 0));
        binding.lifetimePlan.setOnClickListener(new PremiumPurchaseClickListener(this, billing, 1));
        binding.weeklyPlan.setOnClickListener(new PremiumPurchaseClickListener(this, billing, 2));
        binding.monthlyPlan.setOnClickListener(new PremiumPurchaseClickListener(this, billing, 3));
        binding.yearlyPlan.setOnClickListener(new PremiumPurchaseClickListener(this, billing, 4));
        binding.closeButton.setOnClickListener(new PremiumClickListener(this, 0));

        // The Play Billing library requires enablePendingPurchases before build. Purchase updates
        // from this client go to BillingUtilsIAP's static purchaseUpdateListener.
        billingClient = BillingClient.newBuilder(this).setListener(BillingUtilsIAP.purchaseUpdateListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Queries are sent only here because the client can be used only after setup
                // finishes. Subscriptions and the one-time product go in separate calls because
                // every product in one call carries one type, and the listener's second argument
                // (1 for subs, 0 for inapp) tells which call answered.
                billingClient.queryProductDetailsAsync(productQuery("subs", "weekly_sub", "monthly_sub", "half_year_sub", "yearly_sub"), new PremiumProductsListener(PremiumActivity.this, 1));
                billingClient.queryProductDetailsAsync(productQuery("inapp", "one_time_pay"), new PremiumProductsListener(PremiumActivity.this, 0));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        new SplashThread(this, 1).start();
    }

    /**
     * Builds one Product entry per id, all with the given type. For example, productQuery("inapp",
     * "one_time_pay") gives a one-entry list of type inapp.
     */
    private static QueryProductDetailsParams productQuery(String productType, String... productIds) {
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    @Override
    public void onBackPressed() {
        // Back does not only finish this screen: it goes on to Home, as the close button does.
        openHome(this);
    }

    /**
     * Goes on to Home: after a purchase completes, from the close button or Back, and when the
     * chosen plan is already owned. A screen opened from the splash passes "fromSplash" on.
     */
    public static void openHome(PremiumActivity activity) {
        // fromSplash defaults to false when it is absent, so a screen opened from Home passes
        // false on.
        activity.startActivity(new Intent(activity, HomeActivity.class)
                .putExtra("fromSplash", activity.getIntent().getBooleanExtra("fromSplash", false)));
        // Finishing takes this screen off the back stack, so Back on Home does not return here.
        activity.finish();
    }

    /** A plan tile tapped offline: 0 dismisses, 1 opens Settings. */
    public static void onNoInternet(PremiumActivity activity) {
        // Not cancelable, so the dialog closes only through one of its two buttons, not by Back or
        // a tap outside.
        new AlertDialog.Builder(activity).setTitle(R.string.noInternettitle).setMessage(R.string.noInternet)
                .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false)
                .setPositiveButton(R.string.connect, new PremiumDialogClickListener(activity, 1))
                .setNegativeButton(R.string.cancel, new PremiumDialogClickListener(activity, 0)).show();
    }
}
