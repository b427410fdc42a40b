package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state holding five integer values.
 */
public final class MenuSavedState extends androidx.customview.view.AbsSavedState
{
    /**
     * The explicit 0 matches the int default, so the Parcelable constructor leaves all five values
     * at 0.
     */
    public int windowX = 0;

    public int windowY;

    public int windowWidth;

    public int windowHeight;

    public int windowAlpha;

    /**
     * Creator of this state.
     */
    public static final Parcelable.Creator<MenuSavedState> CREATOR = new StateCreator((byte) 4);

    /**
     * Constructor.
     *
     * @param parcel    parcel to read the state from
     * @param loader    class loader
	 */
	public MenuSavedState(Parcel parcel, ClassLoader loader) {
		// The superclass data comes first. The five ints must then be read in the same order
		// writeToParcel writes them.
		super(parcel, loader);
        windowX = parcel.readInt();
        windowY = parcel.readInt();
        windowWidth = parcel.readInt();
        windowHeight = parcel.readInt();
        windowAlpha = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {

        super.writeToParcel(out, flags);
        out.writeInt(windowX);
        out.writeInt(windowY);
        out.writeInt(windowWidth);
        out.writeInt(windowHeight);
        out.writeInt(windowAlpha);
    }

    /**
     * Constructor.
     *
     * @param source    parcelable to read the state from
     */
    public MenuSavedState(Parcelable source) {

        super(source);
    }

}
