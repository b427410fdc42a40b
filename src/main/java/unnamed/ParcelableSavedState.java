/*
 * Saved state that carries one nested Parcelable after the base class's data. writeToParcel writes
 * it after super's fields, and the Parcel constructor reads it back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSavedState extends ParcelableStateBase {
    public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new CreatorFactory((byte) 10);
    public Parcelable parcelable;

    public ParcelableSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public ParcelableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Without a supplied loader, the nested object is read with the loader of the named
        // library class so that its class can still be resolved.
        if (classLoader == null) {
            classLoader = androidx.recyclerview.widget.k.class.getClassLoader();
        }
        this.parcelable = parcel.readParcelable(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.parcelable, 0);
    }
}
