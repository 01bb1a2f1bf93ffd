/*
 * Completes a pending app-set ID request when the remote service replies through a binder
 * transaction. The constructor registers this object under the callback interface descriptor, and
 * onTransact forwards every call to dispatchTransact. That method reads a Status and an optional
 * ID from the parcel, converts the ID into AppSetIdInfo, and then sets a result or an exception on
 * the TaskCompletionSource held by the AppSetIdTaskCallback subclass. The cast to that subclass
 * means every instance must be an AppSetIdTaskCallback.
 */
package app.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.api.ApiCallException;
import app.api.ResolvableCallException;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class AppSetIdCallbackStub extends Binder implements IInterface {
    public AppSetIdCallbackStub() {
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    /**
     * Codes above 16777215 lie outside the user transaction range, so Binder's own handling is
     * tried first. Lower codes must carry this interface's descriptor. Only code 1 is handled
     * here, and any other code returns false.
     */
    public final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<Status> creator = Status.CREATOR;
        int marker = ParcelHelper.initMarker;
        // Each parcelable is preceded by an int flag, where 0 means null. The status must be read
        // before the ID to match the order in which they were written.
        Status status = (Status) (data.readInt() == 0 ? null : creator.createFromParcel(data));
        Parcelable.Creator<zzc> idCreator = zzc.CREATOR;
        zzc idInfo = (zzc) (data.readInt() != 0 ? idCreator.createFromParcel(data) : null);
        AppSetIdTaskCallback taskCallback = (AppSetIdTaskCallback) this;
        // A missing ID parcel gives a null AppSetIdInfo, which becomes the task result on success.
        AppSetIdInfo appSetIdInfo = idInfo == null ? null : new AppSetIdInfo(idInfo.zzb(), idInfo.zza());
        // A status code of zero or less counts as success. On failure, a status with a resolution
        // makes the exception resolvable.
        boolean success = status.getStatusCode() <= 0;
        TaskCompletionSource taskCompletionSource = taskCallback.callback;
        if (success) {
            taskCompletionSource.setResult(appSetIdInfo);
        } else {
            // For example, a failed status that carries no resolution completes the task with a
            // plain ApiCallException.
            taskCompletionSource.setException(status.hasResolution() ? new ResolvableCallException(status) : new ApiCallException(status));
        }
        // Returning true tells Binder the transaction was handled.
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return dispatchTransact(code, data, reply, flags);
    }
}
