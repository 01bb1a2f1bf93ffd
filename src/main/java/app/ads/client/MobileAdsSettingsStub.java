/*
 * Unpacks each incoming MobileAdsSettingsManager transaction: f4 switches on the code, reads
 * arguments from data in the sender's order, calls the matching abstract method and writes
 * writeNoException plus any result to reply. Setter codes carry a float, string, int-encoded
 * boolean, parcelable or binder; getter codes 7, 8, 9 and 13 return a float, int-encoded boolean,
 * string and typed list. Binder arguments are turned back into interfaces, reusing a same-process
 * object when queryLocalInterface finds one. Codes outside 1 to 18 return false.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.im;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.tc;
import com.google.android.gms.internal.ads.uc;

import java.util.List;

import app.remote.RemoteObjectHandle;
import app.remote.RemoteObjectHandleStub;

public abstract class MobileAdsSettingsStub extends tc implements MobileAdsSettingsManager {
    public MobileAdsSettingsStub() {
        super("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final boolean f4(int code, Parcel data, Parcel reply) {
        km callback;
        AdInspectorClosedListener iAdInspectorClosedListener;
        switch (code) {
            case 1:
                start();
                reply.writeNoException();
                break;
            case 2: {
                float readFloat = data.readFloat();
                uc.b(data);
                setVolume(readFloat);
                reply.writeNoException();
                break;
            }
            case 3: {
                String readString = data.readString();
                uc.b(data);
                registerAppId(readString);
                reply.writeNoException();
                break;
            }
            case 4: {
                ClassLoader classLoader = uc.a;
                // Booleans arrive as an int, and any nonzero value, not just 1, counts as true.
                boolean muted = data.readInt() != 0;
                uc.b(data);
                setMuted(muted);
                reply.writeNoException();
                break;
            }
            // attachContext reads the binder before the string, the reverse of code 6; each order
            // must match what its sender writes.
            case 5: {
                RemoteObjectHandle objectHandle = RemoteObjectHandleStub.asInterface(data.readStrongBinder());
                String readString2 = data.readString();
                uc.b(data);
                attachContext(objectHandle, readString2);
                reply.writeNoException();
                break;
            }
            // String first, then binder, the order MobileAdsSettingsProxy.openAdInspector writes
            // them.
            case 6: {
                String readString3 = data.readString();
                RemoteObjectHandle objectHandle2 = RemoteObjectHandleStub.asInterface(data.readStrongBinder());
                uc.b(data);
                openAdInspector(objectHandle2, readString3);
                reply.writeNoException();
                break;
            }
            case 7: {
                float volume = getVolume();
                reply.writeNoException();
                reply.writeFloat(volume);
                break;
            }
            case 8: {
                boolean muted = isMuted();
                reply.writeNoException();
                ClassLoader classLoader2 = uc.a;
                // Reply carries 1 for muted and 0 otherwise.
                reply.writeInt(muted ? 1 : 0);
                break;
            }
            case 9: {
                String versionString = getVersionString();
                reply.writeNoException();
                reply.writeString(versionString);
                break;
            }
            case 10: {
                String readString4 = data.readString();
                uc.b(data);
                setAdapterName(readString4);
                reply.writeNoException();
                break;
            }
            case 11: {
                co listener = bo.g4(data.readStrongBinder());
                uc.b(data);
                setAdapterListener(listener);
                reply.writeNoException();
                break;
            }
            case 12: {
                IBinder readStrongBinder = data.readStrongBinder();
                // A null binder yields a null callback that initialize receives as is; otherwise a
                // km returned by queryLocalInterface for the descriptor is used directly, and any
                // other binder is wrapped in a new im.
                if (readStrongBinder == null) {
                    callback = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
                    callback = queryLocalInterface instanceof km ? (km) queryLocalInterface : new im(readStrongBinder);
                }
                uc.b(data);
                initialize(callback);
                reply.writeNoException();
                break;
            }
            case 13: {
                List adapterList = getAdapterList();
                reply.writeNoException();
                // MobileAdsSettingsProxy.getAdapterList rebuilds these entries with fm.CREATOR.
                reply.writeTypedList(adapterList);
                break;
            }
            case 14: {
                // Read through RequestConfigurationParcel.CREATOR, pairing with the proxy's code
                // 14 write.
                RequestConfigurationParcel requestConfigurationParcel = (RequestConfigurationParcel) uc.a(data, RequestConfigurationParcel.CREATOR);
                uc.b(data);
                setRequestConfiguration(requestConfigurationParcel);
                reply.writeNoException();
                break;
            }
            case 15: {
                clearSettings();
                reply.writeNoException();
                break;
            }
            case 16: {
                // Same null and local-lookup handling as code 12, with
                // AdInspectorClosedListenerProxy wrapping a binder from another process.
                IBinder readStrongBinder2 = data.readStrongBinder();
                if (readStrongBinder2 == null) {
                    iAdInspectorClosedListener = null;
                } else {
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
                    iAdInspectorClosedListener = queryLocalInterface2 instanceof AdInspectorClosedListener ? (AdInspectorClosedListener) queryLocalInterface2 : new AdInspectorClosedListenerProxy(readStrongBinder2);
                }
                uc.b(data);
                setAdInspectorClosedListener(iAdInspectorClosedListener);
                reply.writeNoException();
                break;
            }
            case 17: {
                ClassLoader classLoader3 = uc.a;
                // Same int-encoded boolean as code 4.
                boolean testMode = data.readInt() != 0;
                uc.b(data);
                setTestMode(testMode);
                reply.writeNoException();
                break;
            }
            case 18: {
                String readString5 = data.readString();
                uc.b(data);
                setPluginName(readString5);
                reply.writeNoException();
                break;
            }
            default:
                // Unknown codes return false before anything is written to reply.
                return false;
        }
        return true;
    }

}
