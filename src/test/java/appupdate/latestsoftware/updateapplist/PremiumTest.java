/*
 * Tests the premium plans screen and the billing check that runs on the home screen. setUp clears
 * the static state of BillingUtilsIAP, so each test starts with no client, no ready billing and no
 * premium. premiumFromSplash writes showPremium into the Ads document before launch.
 * purchaseCancelled looks in the billing log tag, which tells a purchase the user cancelled apart
 * from one that never started. Purchases the store reports are set up through
 * BillingClient.addOwnedPurchase before the home screen runs its check.
 */
package appupdate.latestsoftware.updateapplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;
import appupdate.latestsoftware.updateapplist.utils.BillingUtilsIAP;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    @Before
    public void setUp() {
        AppStart.freshInstall();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        BillingUtilsIAP.billingClient = null;
        BillingUtilsIAP.isBillingReady = false;
        BillingUtilsIAP.isPremium = false;
    }

    /** Starts the app with the remote showPremium flag on; the splash opens the plans. */
    private static PremiumActivity premiumFromSplash() {
        FirebaseFirestore.getInstance().collection("Ads").document(AppStart.ADS_DOCUMENT)
                .set(Collections.singletonMap("showPremium", true));
        PremiumActivity premium = (PremiumActivity) AppStart.follow(AppStart.launch(), Duration.ofSeconds(1));
        // The extra idle gives the plan prices time to arrive before the tests read them.
        AppStart.idle(Duration.ofSeconds(1));
        return premium;
    }

    private static boolean purchaseCancelled() {
        // Matching on the message suffix means any line on the tag that ends in "User Cancelled"
        // counts.
        return ShadowLog.getLogsForTag("BillingTag").stream().anyMatch(log -> log.msg.endsWith("User Cancelled"));
    }

    @Test
    public void plansShowStorePricesAndACancelledBuyLeavesTheUserUnpaid() {
        PremiumActivity premium = premiumFromSplash();
        // The five texts show one price per plan, as returned from the store.
        assertEquals("$1.99", premium.binding.weeklyPrice.getText().toString());
        assertEquals("$4.99", premium.binding.monthlyPrice.getText().toString());
        assertEquals("$19.99", premium.binding.halfYearPrice.getText().toString());
        assertEquals("$29.99", premium.binding.yearlyPrice.getText().toString());
        assertEquals("$49.99", premium.binding.priceText.getText().toString());

        // The monthly purchase ends cancelled: nothing is stored as premium and no screen opens.
        premium.binding.monthlyPlan.performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(purchaseCancelled());
        assertFalse(new PremiumUser(premium).getPremiumUser());
        assertNull(AppStart.nextStarted(premium));

        // Close goes home with fromSplash set and finishes the plans screen.
        premium.binding.closeButton.performClick();
        Intent next = AppStart.nextStarted(premium);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromSplash", false));
        assertTrue(premium.isFinishing());
    }

    @Test
    public void buyPremiumTileOpensThePlans() {
        Activity home = AppStart.home();

        // The tile opens the plans and finishes the home screen behind it.
        home.findViewById(R.id.buyPremium).performClick();

        assertEquals(PremiumActivity.class.getName(), AppStart.nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeBillingCheckFollowsTheStoresPurchases() throws Exception {
        PremiumUser user = new PremiumUser(AppStart.context());
        // The stored token and product are ones the store does not report, so the home check marks
        // the user unpaid and clears both to empty strings.
        user.setPurchasedToken("expired-token");
        user.setPurchasedProduct("weekly_sub");
        AppStart.home();
        AppStart.idle(Duration.ofSeconds(1));
        assertFalse(user.getPremiumUser());
        assertEquals("", user.getPurchasedToken());
        assertEquals("", user.getPurchasedProduct());

        // The next process start finds a subscription that the store reports as owned.
        BillingUtilsIAP.billingClient = null;
        // The store now reports this subscription as owned, so the second home check copies its
        // token and product id into PremiumUser and sets premium.
        BillingClient.addOwnedPurchase("subs", new Purchase("{\"productId\":\"monthly_sub\",\"purchaseToken\":\"token-1\"}", ""));
        AppStart.home();
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(user.getPremiumUser());
        assertEquals("token-1", user.getPurchasedToken());
        assertEquals("monthly_sub", user.getPurchasedProduct());
    }

    @Test
    public void offlineBuyTapShowsTheNoInternetDialog() {
        PremiumActivity premium = premiumFromSplash();
        ConnectivityManager connectivity = premium.getSystemService(ConnectivityManager.class);
        // Null capabilities on the active network make the app see no connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);

        premium.binding.yearlyPlan.performClick();
        AppStart.idle(Duration.ofSeconds(1));

        // With no connection the purchase never starts, so no cancel is logged; the dialog's
        // positive button opens the system settings.
        assertFalse(purchaseCancelled());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(premium.getString(R.string.noInternet), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ZERO);
        assertEquals(Settings.ACTION_SETTINGS, AppStart.nextStarted(premium).getAction());
    }
}
