/*
 * Server half of the ad-loader binder: f4 turns a transaction code into a call on one abstract
 * AdLoaderInterface method, reading arguments from data and writing writeNoException plus any
 * result to reply. Codes 1 and 5 take an AdRequestParcelable (5 also an int count), 2 and 4 return
 * a string, 3 a boolean, and any other code returns false with reply untouched. The descriptor
 * passed to super must match the one AdLoaderProxy passes.
 */
package app.ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.tc;
import com.google.android.gms.internal.ads.uc;

public abstract class AdLoaderStub extends tc implements AdLoaderInterface {
    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final boolean f4(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            return false;
                        }
                        // Arguments are read in the order the sender wrote them, request first and
                        // count second; swapping the reads would misparse both.
                        AdRequestParcelable adRequestParcelable = (AdRequestParcelable) uc.a(data, AdRequestParcelable.CREATOR);
                        int count = data.readInt();
                        uc.b(data);
                        loadAds(adRequestParcelable, count);
                        reply.writeNoException();
                    } else {
                        String responseInfo = getAdapterResponseInfo();
                        reply.writeNoException();
                        reply.writeString(responseInfo);
                    }
                } else {
                    boolean loading = isLoading();
                    reply.writeNoException();
                    ClassLoader classLoader = uc.a;
                    // The boolean travels as int 1 or 0.
                    reply.writeInt(loading ? 1 : 0);
                }
            } else {
                String adapterName = getAdapterName();
                reply.writeNoException();
                reply.writeString(adapterName);
            }
        } else {
            AdRequestParcelable adRequestParcelable = (AdRequestParcelable) uc.a(data, AdRequestParcelable.CREATOR);
            uc.b(data);
            loadAd(adRequestParcelable);
            reply.writeNoException();
        }
        return true;
    }

}
