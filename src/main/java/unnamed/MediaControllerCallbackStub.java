/*
 * Receives binder transactions for the IMediaControllerCallback descriptor: the constructor
 * registers this object under that descriptor, and onTransact checks the interface token, unpacks
 * each code's arguments from the Parcel and picks the return value. Forwarding to a callback
 * happens only when callbackRef holds an object; since it is final and created empty, codes 1, 3
 * and 9 to 13 return true after reading any arguments. Codes 2 and 4 to 8 read any payload, call
 * ErrorReporter2.acknowledge and return false, and unknown codes go to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

// Binder stub for IMediaControllerCallback transactions; the callback reference is always empty.
public final class MediaControllerCallbackStub extends Binder implements BroadcastListener {

    public final WeakReference callbackRef;

    public MediaControllerCallbackStub() {
        // attachInterface makes queryLocalInterface for this descriptor return the object itself,
        // so callers in the same process get it directly.
        attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        callbackRef = new WeakReference<>(null);
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        // Code 3 reaches here after unparcelling a state that may be null; nothing is forwarded
        // without a callback.
        if (callbackRef.get() == null) {
            return;
        }
        ExceptionUtils.notifyCallback();
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        PlaybackStateCompat state;
        // Ordinary transaction codes up to 16777215 must carry the interface token written by the
        // sender; enforceInterface throws SecurityException when it does not match.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
        }
        // INTERFACE_TRANSACTION: report the interface descriptor
        if (code == 1598968902) {
            reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
            return true;
        }
        switch (code) {
            case 1:
                // The string is read only to advance the Parcel to the Bundle that follows, so the
                // read order must match what the sender wrote.
                data.readString();
                Bundle bundle = (Bundle) StorageUtils.readNullableParcelable(data, Bundle.CREATOR);
                if (callbackRef.get() != null) {
                    ExceptionUtils.notifyCallback();
                    return false;
                }
                break;
            case 2:
                ErrorReporter2.acknowledge();
                return false;
            case 3:
                state = (PlaybackStateCompat) StorageUtils.readNullableParcelable(data, PlaybackStateCompat.CREATOR);
                onPlaybackStateChanged(state);
                break;
            case 4:
                MediaMetadataCompat metadata = (MediaMetadataCompat) StorageUtils.readNullableParcelable(data, MediaMetadataCompat.CREATOR);
                ErrorReporter2.acknowledge();
                return false;
            case 5:
                data.createTypedArrayList(MediaSessionCompat$QueueItem.CREATOR);
                ErrorReporter2.acknowledge();
                return false;
            case 6:
                CharSequence title = (CharSequence) StorageUtils.readNullableParcelable(data, TextUtils.CHAR_SEQUENCE_CREATOR);
                ErrorReporter2.acknowledge();
                return false;
            case 7:
                Bundle extras = (Bundle) StorageUtils.readNullableParcelable(data, Bundle.CREATOR);
                ErrorReporter2.acknowledge();
                return false;
            case 8:
                ParcelableVolumeInfo volumeInfo = (ParcelableVolumeInfo) StorageUtils.readNullableParcelable(data, ParcelableVolumeInfo.CREATOR);
                ErrorReporter2.acknowledge();
                return false;
            case 9:
                data.readInt();
                if (callbackRef.get() != null) {
                    ExceptionUtils.notifyCallback();
                    return false;
                }
                break;
            case 10:
                data.readInt();
                break;
            case 11:
                data.readInt();
                if (callbackRef.get() != null) {
                    ExceptionUtils.notifyCallback();
                    return false;
                }
                break;
            case 12:
                data.readInt();
                if (callbackRef.get() != null) {
                    ExceptionUtils.notifyCallback();
                    return false;
                }
                break;
            case 13:
                if (callbackRef.get() != null) {
                    ExceptionUtils.notifyCallback();
                    return false;
                }
                break;
            default:
                // Codes not listed above are left to Binder's own onTransact.
                return super.onTransact(code, data, reply, flags);
        }
        // Returning true tells the binder the code was handled.
        return true;
    }
}
