/*
 * Describes how the base ServiceClient connects to the app-set service: the start action, the
 * descriptor the binder must answer to, the minimum service version, the required features, and
 * the need for Google Play services. Once connected, the base class turns the returned binder into
 * a callable interface through asInterface.
 */
package app.appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.availability.ServiceFeature;
import app.client.ClientConfig;
import app.client.ServiceClient;

import com.google.android.gms.appset.zze;

public final class AppSetServiceClient extends ServiceClient {

    public AppSetServiceClient(Context context, Looper looper, ClientConfig clientSettings,
            com.google.android.gms.common.api.internal.ConnectionCallbacks connectionCallbacks,
            com.google.android.gms.common.api.internal.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 300, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final int getMinApkVersion() {
        // This matches the version that AppSetIdClientImpl checks before it submits a call.
        return 212800000;
    }

    @Override
    public final ServiceFeature[] getFeatures() {
        return zze.zzb;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public final IInterface asInterface(IBinder binder) {
        // A null binder gives a null interface instead of a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        // When the binder is in this process and already yields an AppSetServiceProxy for this
        // descriptor, that object is reused. Otherwise a new proxy wraps the binder so that calls
        // go through transactions.
        return localInterface instanceof AppSetServiceProxy ? (AppSetServiceProxy) localInterface : new AppSetServiceProxy(binder);
    }
}
