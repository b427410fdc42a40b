/*
 * Parcelable state holder whose writeToParcel fixes the field order that the CREATOR's reader must
 * follow.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ViewStateParcel implements Parcelable {
    public static final Parcelable.Creator<ViewStateParcel> CREATOR = new ParcelCreator((byte) 3);
    public boolean rightToLeft;
    public int position;
    public int itemCount;
    public boolean reversed;
    public boolean fromEnd;
    public int offsetsSize;
    public int[] offsets;
    public int lookupSize;
    public int[] lookup;
    public ArrayList entries;

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i2) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.itemCount);
        parcel.writeInt(this.offsetsSize);
        // Each array is written only when its size is positive, so a reader must check the size
        // first; a size of 0 has nothing after it.
        if (this.offsetsSize > 0) {
            parcel.writeIntArray(this.offsets);
        }
        parcel.writeInt(this.lookupSize);
        if (this.lookupSize > 0) {
            parcel.writeIntArray(this.lookup);
        }
        // Booleans are written as ints 1 or 0, in the order reversed, fromEnd, rightToLeft, which
        // differs from the declaration order.
        parcel.writeInt(this.reversed ? 1 : 0);
        parcel.writeInt(this.fromEnd ? 1 : 0);
        parcel.writeInt(this.rightToLeft ? 1 : 0);
        parcel.writeList(this.entries);
    }
}
