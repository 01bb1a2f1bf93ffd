/*
 * Sends MobileAdsSettingsManager calls across a binder: each method fills the parcel from K and
 * passes it to o2 with the same transaction code MobileAdsSettingsStub.f4 handles for that method,
 * for example 14 for setRequestConfiguration. The descriptor string must equal the stub's.
 * getAdapterList is the only method here that reads a returned parcel.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.sc;
import com.google.android.gms.internal.ads.uc;

import java.util.ArrayList;
import java.util.List;

import app.remote.RemoteObjectHandle;

public final class MobileAdsSettingsProxy extends sc implements MobileAdsSettingsManager {
    public MobileAdsSettingsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager", 0);
    }

    @Override
    public final void openAdInspector(RemoteObjectHandle objectHandle, String string) {
        Parcel parcel = this.K();
        // The string is written before the handle, the order the stub's case 6 reads them in.
        parcel.writeString(string);
        uc.e(parcel, objectHandle);
        this.o2(parcel, 6);
    }

    @Override
    public final void setAdapterListener(co listener) {
        Parcel parcel = this.K();
        uc.e(parcel, listener);
        this.o2(parcel, 11);
    }

    @Override
    public final List getAdapterList() {
        // The list is built before recycle returns the parcel to the pool, since reading after it
        // would use released data.
        Parcel parcel = this.y1(this.K(), 13);
        ArrayList arrayList = parcel.createTypedArrayList(fm.CREATOR);
        parcel.recycle();
        return arrayList;
    }

    @Override
    public final void initialize(km callback) {
        Parcel parcel = this.K();
        uc.e(parcel, callback);
        this.o2(parcel, 12);
    }

    @Override
    public final void setRequestConfiguration(RequestConfigurationParcel requestConfigurationParcel) {
        Parcel parcel = this.K();
        uc.c(parcel, requestConfigurationParcel);
        this.o2(parcel, 14);
    }

    @Override
    public final void setPluginName(String string) {
        Parcel parcel = this.K();
        parcel.writeString(string);
        this.o2(parcel, 18);
    }

    @Override
    public final void start() {
        // start carries no arguments, only code 1.
        this.o2(this.K(), 1);
    }
}
