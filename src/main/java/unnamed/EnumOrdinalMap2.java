/*
 * Static lookup array sized from Utils.values(8) and filled once at class load. Indices 0 through
 * 7 each get a distinct value from 1 to 8; for example, index 4 maps to 1 and index 0 maps to 2.
 * Each store is guarded on its own, so a NoSuchFieldError skips only that slot, which then stays
 * 0.
 */
package unnamed;

public abstract class EnumOrdinalMap2 {
    public static final int[] ordinalMap = new int[Utils.values(8).length];

    static {
        try {
            ordinalMap[4] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[0] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ordinalMap[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            ordinalMap[1] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            ordinalMap[2] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            ordinalMap[6] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            ordinalMap[7] = 8;
        } catch (NoSuchFieldError unused8) {
        }
    }
}
