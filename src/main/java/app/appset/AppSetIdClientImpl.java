/*
 * Requests the app-set ID through the shared client machinery. The static block builds one API
 * definition, "AppSet.API", which every instance passes to the base client. getAppSetIdInfo first
 * asks ServiceAvailability about version 212800000. Only when that check returns 0 does it fill a
 * call builder with the required feature, a callback built from this client, a flag and a numeric
 * key, and submit the resulting call. Any other result returns a task that has already failed with
 * status 17, so no connection is attempted.
 */
package app.appset;

import android.content.Context;

import app.api.ApiCallException;
import app.api.ApiClientBase;
import app.api.ApiSettings;
import app.api.NoApiOptions;
import app.availability.ServiceAvailability;
import app.availability.ServiceFeature;
import app.builders.ClientBuilder;
import app.purchase.LifetimePurchaseCallback;
import app.registry.ApiDefinition;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.k_2;
import com.google.android.gms.internal.ads.to1;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppSetIdClientImpl extends ApiClientBase implements AppSetIdClient {
    public static final ApiDefinition API;
    public final ServiceAvailability client;
    public final Context context;

    static {
        to1 clientKey = new to1();
        ClientBuilder builder = new ClientBuilder(1);
        API = new ApiDefinition("AppSet.API", builder, clientKey);
    }

    public AppSetIdClientImpl(Context context, ServiceAvailability availability) {
        super(context, API, NoApiOptions.instance, ApiSettings.defaults);
        this.context = context;
        this.client = availability;
    }

    @Override
    public final Task getAppSetIdInfo() {
        // This is the same minimum version that AppSetServiceClient.getMinApkVersion reports, so
        // the pre-check and the connection requirement agree.
        if (this.client.checkAvailability(this.context, 212800000) == 0) {
            k_2 callBuilder = new k_2();
            callBuilder.b = new ServiceFeature[]{zze.zza};
            callBuilder.e = new LifetimePurchaseCallback(this, 25);
            callBuilder.c = false;
            callBuilder.d = 27601;
            // The builder's fields are copied into a fresh k_2 that submitCall runs; the returned
            // task is what callers wait on.
            return submitCall(0, new k_2(callBuilder, (ServiceFeature[]) callBuilder.b, callBuilder.c, callBuilder.d));
        }
        return Tasks.forException(new ApiCallException(new Status(17, null, null, null)));
    }
}
