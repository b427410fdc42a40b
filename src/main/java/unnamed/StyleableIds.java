/*
 * Holds fixed int arrays built once in the static initializer; each lists its values in ascending
 * order.
 */
package unnamed;

public abstract class StyleableIds {

    public static final int[] attrsPair;
    public static final int[] attrsPreference;
    public static final int[] attrsPreferenceExtra;
    public static final int[] attrsSingle;
    public static final int[] attrsPreferenceV2;
    public static final int[] attrsPreferenceV3;
    public static final int[] attrsWidget;
    public static final int[] attrsSwitch;
    public static final int[] attrsCheck;
    public static final int[] attrsSeek;
    public static final int[] attrsList;
    public static final int[] attrsTextField;
    /**
     * Same contents as attrsTextField, held in a separate array.
     */
    public static final int[] attrsTextFieldAlt;

    static {
        attrsPair = new int[] { 16843534, 2130969555 };
        attrsPreference = new int[] { 16843247, 16843248, 16843249, 2130968975, 2130969649, 2130969650 };
        attrsPreferenceExtra = new int[] { 16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968968, 2130968969, 2130968970, 2130968974, 2130969448, 2130969501 };
        attrsSingle = new int[] { 2130969837 };
        // attrsPreferenceV3 is this array without its last value, and that last value is
        // attrsSingle's only entry.
        attrsPreferenceV2 = new int[] { 16842930, 16843256, 2130969030, 2130969031, 2130969837 };
        attrsPreferenceV3 = new int[] { 16842930, 16843256, 2130969030, 2130969031 };
        // The largest table, with 36 values.
        attrsWidget = new int[] { 16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968625, 2130968627, 2130968962, 2130968965, 2130969016, 2130969018, 2130969128, 2130969155, 2130969160, 2130969183, 2130969214, 2130969229, 2130969461, 2130969490, 2130969554, 2130969571, 2130969592, 2130969648, 2130969774, 2130969851 };
        attrsSwitch = new int[] { 16842994, 16843049, 16843050, 2130968626 };
        attrsCheck = new int[] { 16843239, 2130969177, 2130969462 };
        attrsSeek = new int[] { 16843039, 16843040, 2130969379, 2130969385 };
        attrsList = new int[] { 16842994, 16843062, 2130968620, 2130969390, 2130969551, 2130969580, 2130969833 };
        attrsTextField = new int[] { 16843247, 16843248, 16843249, 16843627, 16843628, 2130968975, 2130969649, 2130969650, 2130969658, 2130969659 };
        // Because the fields are final but the arrays are not, writing into an element changes it
        // for every reader.
        attrsTextFieldAlt = new int[] { 16843247, 16843248, 16843249, 16843627, 16843628, 2130968975, 2130969649, 2130969650, 2130969658, 2130969659 };
    }
}
