/*
 * Groups constant int id arrays for panel, item, list, text and shape attributes. Each array is in
 * ascending numeric order, and panelAttrs and shapeAttrs share their first value. A position in an
 * array works as an index, so inserting or reordering entries shifts every later index.
 */
package unnamed;

public abstract class StyleableAttrs {

    public static final int[] panelAttrs = {
            16843173,
            16843551,
            16844359,
            2130968629,
            2130969218
    };

    public static final int[] itemAttrs = {
            2130969114,
            2130969115,
            2130969116,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969121
    };

    public static final int[] listAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969112,
            2130969122,
            2130969123,
            2130969124,
            2130969824
    };

    public static final int[] textAttrs = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] shapeAttrs = {
            16843173,
            16844052
    };
}
