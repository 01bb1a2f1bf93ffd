package appupdate.latestsoftware.updateapplist.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.j_2;

import b5.e0_2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.o60;
import com.google.android.gms.internal.play_billing.i2_2;
import com.google.android.gms.internal.play_billing.l2_2;
import com.google.android.gms.internal.play_billing.q_2;

import app.tasks.t0_2;

import gb.s_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import r2.l_2;

import u3.a0_2;
import u3.e_2;
import u3.f_2;
import u3.h_2;
import u3.i_2;
import u3.k_2;
import u3.m_2;
import u3.n_2;
import u3.o_2;
import u3.r_2;
import u3.u_2;
import u3.x_2;
import u3.y_2;
import u3.z_2;

public class BillingUtilsIAP {

    private final PremiumUser premiumUser;
    public static Boolean isBillingReady = false;
    public static u3.c_2 billingClient;
    public static boolean isPremium=false;
    public static d3.c_2 onAppPurchaseComplete;

    public static r_2 purchaseUpdateListener;

    public BillingUtilsIAP(Context context){
        this.premiumUser=new PremiumUser(context);
        isPremium=premiumUser.getPremiumUser();

        if (billingClient == null) {

            purchaseUpdateListener = new r_2() {
                @Override
                public void onPurchasesUpdated(k_2 billingResult, List<Purchase> purchases) {
                    Log.i("BillingTag", "getOldPurchases: in Listener");
                    int responseCode = billingResult.a;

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

            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            billingClient = new u3.d_2(context, purchaseUpdateListener);

            setupConnection();

        }

    }

    private void getOldPurchases() {

        e0_2 params2  = new e0_2(0);
            params2.b = "inapp";
        billingClient.c(params2.a(), (billingResult2, list) -> {

            applyInAppQueryResult(billingResult2,list);

        });
    }

    private void applyInAppQueryResult(k_2 billingResult2, List<Purchase> list) {
        if (list.size() > 0) {

            isPremium = true;
            premiumUser.setPremiumUser(true);
            for(Purchase p: list) {
                Log.i("BillingTag", "getOldPurchases: premium"+p.a());
                premiumUser.setPurchasedToken(p.b());
                premiumUser.setPurchasedProduct((String) p.a().get(0));
            }

        }
        else{
            // No one-time purchase found, look for subscriptions
            e0_2 params  = new e0_2(0);
            params.b = "subs";
            billingClient.c(params.a(), (billingResult, list1) -> {

                applySubsQueryResult(billingResult, list1);

            });
            Log.i("BillingTag", "getOldPurchases: not premium expired");
        }
    }

    private void applySubsQueryResult(k_2 billingResult, List<Purchase> list1) {
        if (list1.size() > 0) {

            isPremium = true;
            premiumUser.setPremiumUser(true);

            for(Purchase p: list1) {
                Log.i("BillingTag", "getOldPurchases: premium"+p.a());
                premiumUser.setPurchasedToken(p.b());
                premiumUser.setPurchasedProduct((String) p.a().get(0));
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

    private void handlePurchase(Context context, Purchase purchase) {

            // Grant entitlement to the user.


        u3.b_2 ackPurchase = new u3.b_2() {
            @Override
            public void onAcknowledgePurchaseResponse(k_2 billingResult) {
                e0_2 params2 = new e0_2(0);
                params2.b = "inapp";
                billingClient.c(params2.a(), (billingResult2, list2) -> {
                    applyInAppAcknowledged(billingResult2,list2);


                });
            }

            private void applyInAppAcknowledged(k_2 billingResult2, List<Purchase> list2) {
                if (list2.size() > 0) {

                    isPremium = true;
                    premiumUser.setPremiumUser(true);
                    for(Purchase p: list2) {
                        Log.i("BillingTag", "getOldPurchases: premium"+p.a());
                        premiumUser.setPurchasedToken(p.b());
                        premiumUser.setPurchasedProduct((String) p.a().get(0));
                    }
                    if (onAppPurchaseComplete!=null)
                        onAppPurchaseComplete.l();


                }
                else{
                    // No one-time purchase found, look for subscriptions
                    e0_2 params = new e0_2(0);
                    params.b = "subs";
                    billingClient.c(params.a(), (billingResult, list1) -> {
                        applySubsAcknowledged(billingResult, list1);
                    });
                    Log.i("BillingTag", "getOldPurchases: not premium expired");
                }
            }

            private void applySubsAcknowledged(k_2 billingResult, List<Purchase> list1) {
                if (list1.size() > 0) {

                    isPremium = true;
                    premiumUser.setPremiumUser(true);
                    for(Purchase p: list1) {
                        Log.i("BillingTag", "getOldPurchases: premium"+p.a());
                        premiumUser.setPurchasedToken(p.b());
                        premiumUser.setPurchasedProduct((String) p.a().get(0));
                    }


                }
                else{
                    isPremium = false;
                    premiumUser.setPremiumUser(false);
                    premiumUser.setPurchasedToken("");
                    premiumUser.setPurchasedProduct("");
                    Log.i("BillingTag", "getOldPurchases: not premium expired");
                }
                if (onAppPurchaseComplete!=null)
                    onAppPurchaseComplete.l();
            }
        };


        int state = 1;
        JSONObject object = purchase.c;
        int i = object.optInt("purchaseState", 1);
        if (i == 4) {
            state = 2;
        }
        if (state == 1) {
            //verify the purchase

            if (purchase.a().contains(context.getPackageName())) {
                isPremium = true;
                premiumUser.setPremiumUser(true);
                Log.i("BillingTag", "handlePurchase: premium");
            }


            if (!purchase.c.optBoolean("acknowledged", true)) {
                String purchaseToken = purchase.b();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                e0_2 params = new e0_2(0);
                params.b = purchaseToken;
                u3.d_2 clientImpl = (u3.d_2) billingClient;
                if (!clientImpl.d()) {
                    z_2 billingLogger = clientImpl.f;
                    k_2 billingResult = a0_2.j;
                    i2_2 logEntry = y_2.b(2, 3, billingResult);
                    ((x2.d_2) billingLogger).o(logEntry);
                    ackPurchase.onAcknowledgePurchaseResponse(billingResult);
                } else if (TextUtils.isEmpty(params.b)) {
                    q_2.e("BillingClient", "Please provide a valid purchase token.");
                    z_2 billingLogger2 = clientImpl.f;
                    k_2 billingResult2 = a0_2.g;
                    i2_2 logEntry2 = y_2.b(26, 3, billingResult2);
                    ((x2.d_2) billingLogger2).o(logEntry2);
                    ackPurchase.onAcknowledgePurchaseResponse(billingResult2);
                } else if (!clientImpl.l) {
                    z_2 billingLogger3 = clientImpl.f;
                    k_2 billingResult3 = a0_2.b;
                    i2_2 logEntry3 = y_2.b(27, 3, billingResult3);
                    ((x2.d_2) billingLogger3).o(logEntry3);
                    ackPurchase.onAcknowledgePurchaseResponse(billingResult3);
                } else if (clientImpl.i(new u_2(clientImpl, params, ackPurchase, 3), 30000L, new j_2(clientImpl, ackPurchase, 19), clientImpl.e()) == null) {
                    k_2 failureResult = clientImpl.g();
                    z_2 billingLogger4 = clientImpl.f;
                    i2_2 logEntry4 = y_2.b(25, 3, failureResult);
                    ((x2.d_2) billingLogger4).o(logEntry4);
                    ackPurchase.onAcknowledgePurchaseResponse(failureResult);
                }

            }
        }
    }

    public boolean purchase(Activity activity, String productId, d3.c_2 clicked) {
        onAppPurchaseComplete = clicked;

        AtomicBoolean isSuccessful = new AtomicBoolean(false);
         if(isBillingReady) {

             ArrayList productList = new ArrayList<>();


             o60 product = u3.s_2.a();
             product.b = productId;
             product.c = "subs";

             productList.add(product.a());


             t0_2 queryBuilder = new t0_2((Object) null);
             queryBuilder.y(productList);

             u3.c_2 gPurchasingBilling = billingClient;

             x7.c_2 queryParams = new x7.c_2(queryBuilder);

             gPurchasingBilling.b(queryParams, (billingResult, list) -> {
                 applySubscriptionPurchase(activity, isSuccessful, billingResult, list);
             });
        }
        else{
             Log.i("BillingTag", "getOldPurchases: Please try Again Later2");
             setupConnection();
             isSuccessful.set(false);


         }

    return isSuccessful.get();

}

    private void applySubscriptionPurchase(Activity activity, AtomicBoolean isSuccessful, k_2 billingResult, List<o_2> list) {
        if (list.size() > 0) {
            String price = ((m_2) ((n_2) list.get(0).h.get(0)).b.b.get(0)).a;
            String duration = ((m_2) ((n_2) list.get(0).h.get(0)).b.b.get(0)).b;
            Log.d("akjsdklasd", "formated "+price);
            Log.d("akjsdklasd", "duration " + duration);
            String token = ((n_2) list.get(0).h.get(0)).a;

            ArrayList productDetailsParamsList = new ArrayList<>();
            // You can add more productId
            l_2 productDetailsParams1 = new l_2((s_2) null);
            o_2 pp = list.get(0);

            productDetailsParams1.c = pp;

            if(pp.a()!=null)
            {
                pp.a().getClass();
                String str = pp.a().b;
                if (str != null) {
                    productDetailsParams1.d = str;
                }
            }
            productDetailsParams1.d = token;
            productDetailsParamsList.add(productDetailsParams1.e());
            if(premiumUser.getPurchasedToken().equals(""))
            {
                f_2 flowParams = new f_2(0);
                flowParams.f = new ArrayList(productDetailsParamsList);
                i_2 build = flowParams.a();
                k_2 result=  billingClient.a(activity, build);

                int responseCode = result.a;

                isSuccessful.set(responseCode == 0);

                if (responseCode != 0)
                    Log.i("BillingTag", "getOldPurchases: Please try Again Later1");

            }
            else
            {
                // Replace the existing subscription
                f_2 flowParams = new f_2(0);
                flowParams.f = new ArrayList(productDetailsParamsList);

                h_2 dd=new h_2(0);
                dd.d=premiumUser.getPurchasedToken();
                dd.b=5;

              d.k_2 dd2 = dd.a();

                h_2 dd3=new h_2(0);

                dd3.d=(String) dd2.f;
                dd3.a=dd2.c;
                dd3.b=dd2.d;
                dd3.e=(String) dd2.g;

                flowParams.h= dd3;
                i_2 build = flowParams.a();
                k_2 result= billingClient.a(activity, build);
                int responseCode = result.a;

                isSuccessful.set(responseCode == 0);

                if (responseCode != 0)
                    Log.i("BillingTag", "getOldPurchases: Please try Again Later1");

            }

        }
        else {
            isSuccessful.set(false);

        }
    }

    private static void applyLifetimePurchase(Activity activity, AtomicBoolean isSuccessful, k_2 billingResult, List<o_2> arrayList) {
        if (arrayList.size() > 0) {
            ArrayList productDetailsParamsList = new ArrayList<>();
            // You can add more productId

            l_2 productDetailsParams1 = new l_2((s_2) null);
            o_2 pp = arrayList.get(0);

            productDetailsParams1.c = pp;

            if(pp.a()!=null)
            {
                pp.a().getClass();
                String str = pp.a().b;
                if (str != null) {
                    productDetailsParams1.d = str;
                }
            }



            productDetailsParamsList.add(productDetailsParams1.e());

            f_2 flowParams = new f_2(0);
            flowParams.f = new ArrayList(productDetailsParamsList);

            i_2 build = flowParams.a();
            k_2 result= billingClient.a(activity, build);

            int responseCode = result.a;


            isSuccessful.set(responseCode == 0);

            if (responseCode != 0)
                Log.i("BillingTag", "getOldPurchases: Please try Again Later1");

        }

        else {
            isSuccessful.set(false);

        }
    }

    public boolean purchaseLifetime(Activity activity, String productId, d3.c_2 clicked) {
        onAppPurchaseComplete = clicked;

        AtomicBoolean isSuccessful = new AtomicBoolean(false);
        if(isBillingReady) {

            ArrayList productList = new ArrayList<>();


            o60 product = u3.s_2.a();
            product.b = productId;
            product.c = "inapp";

            productList.add(product.a());


            t0_2 queryBuilder = new t0_2((Object) null);
            queryBuilder.y(productList);

            u3.c_2 gPurchasingBilling = billingClient;

            x7.c_2 queryParams = new x7.c_2(queryBuilder);

            gPurchasingBilling.b(queryParams, (billingResult, list) -> {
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

    private void setupConnection() {
        e_2 stateListener = new e_2() {
            @Override
            public void onBillingSetupFinished(k_2 billingResult) {
                if (billingResult.a ==  0) {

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
        u3.d_2 clientImpl = (u3.d_2) billingClient;
        if (clientImpl.d()) {
            q_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            z_2 billingLogger = clientImpl.f;
            l2_2 logEntry = y_2.c(6);
            ((x2.d_2) billingLogger).p(logEntry);
            stateListener.onBillingSetupFinished(a0_2.i);
        } else {
            int connectionState = clientImpl.a;
            int failureReason = 1;
            if (connectionState == 1) {
                q_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                z_2 billingLogger = clientImpl.f;
                k_2 billingResult = a0_2.d;
                i2_2 logEntry = y_2.b(37, 6, billingResult);
                ((x2.d_2) billingLogger).o(logEntry);
                stateListener.onBillingSetupFinished(billingResult);
            } else if (clientImpl.a == 3) {
                q_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                z_2 billingLogger = clientImpl.f;
                k_2 billingResult = a0_2.j;
                i2_2 logEntry = y_2.b(38, 6, billingResult);
                ((x2.d_2) billingLogger).o(logEntry);
                stateListener.onBillingSetupFinished(billingResult);
            } else {
                clientImpl.a = 1;
                q_2.d("BillingClient", "Starting in-app billing setup.");
                clientImpl.h = new x_2(clientImpl, stateListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName componentName = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(componentName);
                            bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            if (clientImpl.e.bindService(bindIntent, clientImpl.h, 1)) {
                                q_2.d("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            q_2.e("BillingClient", "Connection to Billing service is blocked.");
                            failureReason = 39;
                        } else {
                            q_2.e("BillingClient", "The device doesn't have valid Play Store.");
                            failureReason = 40;
                        }
                    }
                } else {
                    failureReason = 41;
                }
                clientImpl.a = 0;
                q_2.d("BillingClient", "Billing service unavailable on device.");
                z_2 billingLogger = clientImpl.f;
                k_2 billingResult = a0_2.c;
                i2_2 logEntry = y_2.b(failureReason, 6, billingResult);
                ((x2.d_2) billingLogger).o(logEntry);
                stateListener.onBillingSetupFinished(billingResult);
            }
        }
    }





}
