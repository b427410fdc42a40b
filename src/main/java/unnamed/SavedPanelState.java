/*
 * Saved view state that adds one int, savedValue, to what ParcelableStateBase2 stores;
 * writeToParcel writes the base state and then the int, and the Parcel constructor reads them back
 * in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class SavedPanelState extends ParcelableStateBase2 {

    public static final Parcelable.Creator<SavedPanelState> CREATOR = new ParcelCreatorFactory((byte) 28);
    public final int savedValue;

    public SavedPanelState(Parcel parcel) {
        super(parcel, 0);
        this.savedValue = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.savedValue);
    }

    public SavedPanelState(int saving) {
        super(AbsSavedState.EMPTY_STATE);
        this.savedValue = saving;
    }
}
