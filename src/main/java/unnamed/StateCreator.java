package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator picked by kind: 4 makes a MenuSavedState. The class loader reaches the
 * superclass state; without one the creator's own loader is used.
 */
public final class StateCreator implements Parcelable.ClassLoaderCreator<MenuSavedState> {
    public final byte kind;

    public StateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final MenuSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return new MenuSavedState(parcel, loader);
    }

    @Override
    public final MenuSavedState createFromParcel(Parcel parcel) {
        return new MenuSavedState(parcel, StateCreator.class.getClassLoader());
    }

    @Override
    public final MenuSavedState[] newArray(int size) {
        return new MenuSavedState[size];
    }
}
