/*
 * Client half of the ad-loader binder: loadAd puts an AdRequestParcelable into the parcel from K
 * and hands it to o2 under code 1, the code AdLoaderStub.f4 decodes into loadAd.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.sc;
import com.google.android.gms.internal.ads.uc;

public final class AdLoaderProxy extends sc implements AdLoaderInterface {
    public AdLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader", 0);
    }

    @Override
    public final void loadAd(AdRequestParcelable adRequestParcelable) {
        Parcel parcel = this.K();
        uc.c(parcel, adRequestParcelable);
        this.o2(parcel, 1);
    }
}
