/*
 * Holds three static lookup tables, plus a constructor that forwards a packed class table, class
 * count, packed state table, length array and name unchanged to StateModel. The tables are plain
 * data; nothing in this class reads them.
 */
package unnamed;

public final class StateTable extends StateModel {


    /**
     * 32 words built by MemoryCache.pack with eight values each, 256 entries in all, every value
     * between 0 and 4.
     */
    public static final int[] CLASS_TABLE = new int[]{MemoryCache.pack(1, 1, 1, 1, 1, 1, 1, 1), MemoryCache.pack(1, 1, 1, 1, 1, 1, 0, 0), MemoryCache.pack(1, 1, 1, 1, 1, 1, 1, 1), MemoryCache.pack(1, 1, 1, 0, 1, 1, 1, 1), MemoryCache.pack(1, 1, 1, 1, 1, 1, 1, 1), MemoryCache.pack(1, 1, 1, 1, 1, 1, 1, 1), MemoryCache.pack(1, 1, 1, 1, 1, 1, 1, 1), MemoryCache.pack(1, 1, 1, 1, 1, 1, 1, 1), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 1), MemoryCache.pack(3, 3, 3, 3, 3, 3, 3, 3), MemoryCache.pack(3, 3, 3, 3, 3, 3, 3, 3), MemoryCache.pack(3, 3, 3, 3, 3, 3, 3, 3), MemoryCache.pack(3, 3, 3, 3, 3, 3, 3, 3), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(2, 2, 2, 2, 2, 2, 2, 2), MemoryCache.pack(3, 3, 3, 3, 3, 3, 3, 3), MemoryCache.pack(3, 3, 3, 3, 3, 4, 4, 4), MemoryCache.pack(4, 4, 4, 4, 4, 4, 4, 4), MemoryCache.pack(4, 4, 4, 4, 4, 0, 0, 0)};
    /**
     * Three packed words of eight values each, 24 entries in all, every value between 0 and 3.
     */
    public static final int[] STATE_TABLE = new int[]{MemoryCache.pack(1, 0, 0, 3, 1, 1, 1, 1), MemoryCache.pack(1, 1, 1, 1, 2, 2, 2, 2), MemoryCache.pack(2, 2, 1, 1, 0, 0, 0, 0)};
    /**
     * Six plain values at indexes 0 to 5.
     */
    public static final int[] CHAR_LEN_TABLE = new int[]{0, 1, 1, 2, 0, 0};



    public StateTable(MemoryCache classes, int classCount, MemoryCache states, int[] charLengths, String name) {
        super(classes, classCount, states, (int[])charLengths, name);
    }

}
