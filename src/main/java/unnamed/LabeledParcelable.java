/*
 * Parcelable state that adds one label string after the fields written by its base class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabeledParcelable extends ParcelableStateBase2 {
    public static final Parcelable.Creator<LabeledParcelable> CREATOR =
        new ParcelCreatorFactory((byte) 14);
    public String label;

    public LabeledParcelable() {
    }

    public LabeledParcelable(Parcel parcel) {
        super(parcel, 0);
        this.label = parcel.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The label goes after the base fields, the order the parcel constructor reads them in;
        // changing only one side breaks reading.
        dest.writeString(this.label);
    }
}
