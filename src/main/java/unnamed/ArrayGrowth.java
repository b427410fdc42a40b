package unnamed;

/**
 * Capacity rule of the growable lists: the old length times multiply / divide plus add, and never
 * below minimum.
 */
public final class ArrayGrowth {
    private ArrayGrowth() {
    }

    public static int grow(int length, int multiply, int divide, int add, int minimum) {
        return Math.max(length * multiply / divide + add, minimum);
    }
}
