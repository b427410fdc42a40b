/*
 * Receiving end of a Binder callback interface. onTransact checks the interface token, reads each
 * call's arguments from the parcel and hands them to the session callback. Most calls are posted
 * to a Handler on the main looper, so the callback runs later on the UI thread rather than on the
 * Binder thread. Call 7 instead invokes the callback at once, because its Bundle result has to be
 * written into the reply. When no callback is set, the arguments are still read and the
 * transaction still returns true, but nothing runs.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallbackStub extends Binder implements IResultCallback {
    /**
     * May be null; every transaction checks it before acting.
     */
    public final SessionCallback callback;
    public final Handler handler;

    public RemoteCallbackStub(SessionCallback callback) {
        // Registers this object under the descriptor, so a queryLocalInterface lookup in the same
        // process returns it directly.
        attachInterface(this, IResultCallback.DESCRIPTOR);
        this.callback = callback;
        // Bound to the main looper, so posted work runs on the UI thread no matter which Binder
        // thread received the call.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str = IResultCallback.DESCRIPTOR;
        // Only user call codes, 1 through 16777215, carry the interface token; system transactions
        // such as the descriptor query below are handled without that check.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(str);
        }
        // Binder's interface-descriptor query (INTERFACE_TRANSACTION), answered with only the
        // descriptor string.
        if (i == 1598968902) {
            parcel2.writeString(str);
            return true;
        }
        Bundle bundle = null;
        switch (i) {
            case 2:
                // Arguments must be read in exactly the order the caller wrote them, here an int
                // and then an optional Bundle that may come back null.
                int readInt = parcel.readInt();
                Bundle bundle2 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback2 = this.callback;
                if (sessionCallback2 != null) {
                    // Posted, not called, so onTransact returns before the callback runs.
                    this.handler.post(new StateRunnable(this, readInt, bundle2, (byte) 2));
                    return true;
                }
                return true;
            case 3:
                String readString = parcel.readString();
                Bundle bundle3 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback3 = this.callback;
                if (sessionCallback3 != null) {
                    this.handler.post(new DeferredBundleTask(this, readString, bundle3, (byte) 0));
                    return true;
                }
                return true;
            case 4:
                Bundle bundle4 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback4 = this.callback;
                if (sessionCallback4 != null) {
                    this.handler.post(new MultiTaskRunnable((byte) 12, this, bundle4, false));
                }
                // Calls 4 and 5 write a no-exception header into the reply; the other posted calls
                // return without writing anything.
                parcel2.writeNoException();
                return true;
            case 5:
                String readString2 = parcel.readString();
                Bundle bundle5 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback5 = this.callback;
                if (sessionCallback5 != null) {
                    this.handler.post(new DeferredBundleTask(this, readString2, bundle5, (byte) 1));
                }
                parcel2.writeNoException();
                return true;
            case 6:
                int readInt2 = parcel.readInt();
                Uri uri = (Uri) AppUtils.readNullableParcelable(parcel, Uri.CREATOR);
                // The boolean travels as an int, and any non-zero value counts as true.
                boolean z = parcel.readInt() != 0;
                Bundle bundle6 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback6 = this.callback;
                if (sessionCallback6 != null) {
                    this.handler.post(new UriRunnable(this, readInt2, uri, z, bundle6));
                    return true;
                }
                return true;
            case 7:
                String readString3 = parcel.readString();
                Bundle bundle7 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback7 = this.callback;
                if (sessionCallback7 != null) {
                    // Runs synchronously on the Binder thread, because the result goes straight
                    // into the reply.
                    bundle = sessionCallback7.onExtraCallbackWithResult(readString3, bundle7);
                }
                parcel2.writeNoException();
                // A presence flag comes before the Bundle: 1 followed by the Bundle, or 0 alone
                // when the callback is missing or returned null.
                if (bundle != null) {
                    parcel2.writeInt(1);
                    // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the Bundle as a return
                    // value.
                    bundle.writeToParcel(parcel2, 1);
                    return true;
                }
                parcel2.writeInt(0);
                return true;
            case 8:
                int readInt3 = parcel.readInt();
                int readInt4 = parcel.readInt();
                Bundle bundle8 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback8 = this.callback;
                if (sessionCallback8 != null) {
                    this.handler.post(new ScrollRunnable(this, readInt3, readInt4, bundle8));
                    return true;
                }
                return true;
            case 9:
                Bundle bundle9 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback9 = this.callback;
                if (sessionCallback9 != null) {
                    this.handler.post(new BundleRunnable(this, bundle9, (byte) 1));
                    return true;
                }
                return true;
            case 10:
                // Call 10 reads five ints before its optional Bundle, in the order the caller
                // wrote them.
                int readInt5 = parcel.readInt();
                int readInt6 = parcel.readInt();
                int readInt7 = parcel.readInt();
                int readInt8 = parcel.readInt();
                int readInt9 = parcel.readInt();
                Bundle bundle10 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback10 = this.callback;
                if (sessionCallback10 != null) {
                    this.handler.post(new BundleRunnable(this, readInt5, readInt6, readInt7, readInt8, readInt9, bundle10));
                    return true;
                }
                return true;
            case 11:
                Bundle bundle11 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback11 = this.callback;
                if (sessionCallback11 != null) {
                    this.handler.post(new BundleRunnable(this, bundle11, (byte) 3));
                    return true;
                }
                return true;
            case 12:
                Bundle bundle12 = (Bundle) AppUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                SessionCallback sessionCallback12 = this.callback;
                if (sessionCallback12 != null) {
                    this.handler.post(new BundleRunnable(this, bundle12, (byte) 0));
                    return true;
                }
                return true;
            default:
                // Unknown codes go to Binder's default handling, which also covers the remaining
                // system transactions.
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
