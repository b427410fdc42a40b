/*
 * Reads and writes floats, doubles and booleans at raw offsets inside an object through the Unsafe
 * held by MemoryAccessor. Floats and doubles are moved as their int and long bit patterns, while
 * booleans go through MemoryUtils, which picks a native or fallback path from its nativeAccess
 * flag on every call. Every method switches on mode, but case 0 and the default reach identical
 * statements, so mode does not change any result.
 */
package unnamed;

import sun.misc.Unsafe;

public final class MemoryAccessorBool
extends MemoryAccessor {
    public final byte mode;

    public MemoryAccessorBool(Unsafe unsafe, byte mode) {
        super(unsafe);
        this.mode = mode;
    }

    /**
     * Argument order differs between methods: the getters take offset then object, putFloat takes
     * value, object, offset, and putDouble and putBoolean take object, offset, value.
     */
    @Override
    public final float getFloat(long l, Object object) {
        byte mode = this.mode;
        Unsafe unsafe = this.unsafe;
        switch (mode) {
            default: {
                return Float.intBitsToFloat(unsafe.getInt(object, l));
            }
            case 0: 
        }
        return Float.intBitsToFloat(unsafe.getInt(object, l));
    }

    /**
     * floatToIntBits folds every NaN into one canonical pattern, so a NaN read back may not carry
     * its original bits; the same holds for doubles through doubleToLongBits.
     */
    @Override
    public final void putFloat(float f, Object object, long l) {
        byte mode = this.mode;
        Unsafe unsafe = this.unsafe;
        switch (mode) {
            default: {
                unsafe.putInt(object, l, Float.floatToIntBits(f));
                return;
            }
            case 0: 
        }
        unsafe.putInt(object, l, Float.floatToIntBits(f));
    }

    @Override
    public final double getDouble(long l, Object object) {
        byte mode = this.mode;
        Unsafe unsafe = this.unsafe;
        switch (mode) {
            default: {
                return Double.longBitsToDouble(unsafe.getLong(object, l));
            }
            case 0: 
        }
        return Double.longBitsToDouble(unsafe.getLong(object, l));
    }

    @Override
    public final void putDouble(Object object, long l, double d) {
        switch (this.mode) {
            default: {
                long l2 = Double.doubleToLongBits(d);
                this.unsafe.putLong(object, l, l2);
                return;
            }
            case 0: 
        }
        long l3 = Double.doubleToLongBits(d);
        this.unsafe.putLong(object, l, l3);
    }

    /**
     * nativeAccess is read on each call, so a change to it takes effect on the very next access.
     */
    @Override
    public final boolean getBoolean(long l, Object object) {
        switch (this.mode) {
            default: {
                return MemoryUtils.nativeAccess ? MemoryUtils.getBooleanNative(l, object) : MemoryUtils.getBooleanSafe(l, object);
            }
            case 0: 
        }
        return MemoryUtils.nativeAccess ? MemoryUtils.getBooleanNative(l, object) : MemoryUtils.getBooleanSafe(l, object);
    }

    @Override
    public final void putBoolean(Object object, long l, boolean bl) {
        switch (this.mode) {
            default: {
                if (MemoryUtils.nativeAccess) {
                    MemoryUtils.putBooleanNative(object, l, bl);
                    return;
                }
                MemoryUtils.putBooleanSafe(object, l, bl);
                return;
            }
            case 0: 
        }
        if (MemoryUtils.nativeAccess) {
            MemoryUtils.putBooleanNative(object, l, bl);
            return;
        }
        MemoryUtils.putBooleanSafe(object, l, bl);
    }
}
