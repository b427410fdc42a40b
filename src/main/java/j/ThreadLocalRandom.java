/*
 * Generates pseudo-random numbers from a per-instance 64-bit seed (threadSeed) that nextSeed
 * advances by a fixed additive step on every draw. Each draw passes the new seed through mix64 or
 * mix32, and the typed methods shape that mixed value into ints, longs, floats, doubles, booleans
 * or Gaussians. The static seeder and probeGenerator are shared atomics that localInit reads to
 * give an instance its starting seed and a nonzero probe. current() fetches the instance from
 * localRandom and runs localInit the first time, while threadProbe is still 0. Bounded methods
 * check their arguments, then use a mask for power-of-two ranges and rejection loops otherwise;
 * the stream methods pass size, origin and bound to w, x or v objects and wrap them.
 */
package j$.util.concurrent;

import j$.util.s1;
import j$.util.stream.IntStream$Wrapper;
import j$.util.stream.d0;
import j$.util.stream.e7;
import j$.util.stream.h1;
import j$.util.stream.j2;
import j$.util.stream.m1;
import j$.util.stream.y;
import j$.util.stream.z0;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.security.AccessController;
import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

public class ThreadLocalRandom extends Random {

    /**
     * Holds the second value of the pair that nextGaussian computes, so the following call returns
     * it without drawing; null means nothing is held.
     */
    public static final ThreadLocal nextLocalGaussian = new ThreadLocal();
    /**
     * Advanced by a fixed step in localInit; the result becomes threadProbe, with 0 replaced by 1.
     */
    public static final AtomicInteger probeGenerator = new AtomicInteger();
    /**
     * Both current() and localInit get their instance from here.
     */
    final public static u localRandom = new u();
    /**
     * Atomic so that concurrent localInit calls each take a different value through getAndAdd.
     */
    public static final AtomicLong seeder;
    /**
     * java.util.Random's constructor calls setSeed while this field is still false, so that call
     * returns; once the constructor sets it to true, every later setSeed throws.
     */
    public final boolean initialized;
    /**
     * The generator state; nextSeed adds a constant to it before each draw.
     */
    public long threadSeed;
    private static final long serialVersionUID = -5851777807851030925L;
    /**
     * Zero marks an instance that localInit has not set up yet, which current() checks.
     */
    public int threadProbe;
    /**
     * Names the serialized form, "rnd" and "initialized", which writeObject fills through
     * putFields.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("rnd", Long.TYPE),
            new ObjectStreamField("initialized", Boolean.TYPE)
    };

    static {
        // Starting value combines mixed wall-clock and nanosecond times, replaced below when the
        // privileged check returns true.
        seeder = new AtomicLong(mix64(System.currentTimeMillis()) ^ mix64(System.nanoTime()));
        // Optionally reseed from SecureRandom.
        if ((Boolean) AccessController.doPrivileged(new s1((byte) 1))) {
            byte[] seed = SecureRandom.getSeed(8);
            // Packs the 8 bytes with the first byte most significant; the 0xff mask stops a
            // negative byte such as -1 from sign-extending to all ones.
            long s = seed[0] & 0xffL;
            for (int i = 1; i < 8; i++) {
                s = s << 8 | seed[i] & 0xffL;
            }
            seeder.set(s);
        }
    }

    /**
     * Setting initialized here is what makes setSeed throw after construction.
     */
    private ThreadLocalRandom() {
        initialized = true;
    }

    /**
     * The int argument is ignored.
     */
    public ThreadLocalRandom(int i) {
        this();
    }

    public static ThreadLocalRandom current() {
        Object obj = localRandom.get();
        ThreadLocalRandom threadLocalRandom = (ThreadLocalRandom) obj;
        if (threadLocalRandom.threadProbe == 0) {
            localInit();
        }
        return (ThreadLocalRandom) obj;
    }

    public static final void localInit() {
        // Zero is replaced by 1 because current() treats a zero probe as not yet initialized.
        int addAndGet = probeGenerator.addAndGet(-1640531527);
        if (addAndGet == 0) {
            addAndGet = 1;
        }
        ThreadLocalRandom local = (ThreadLocalRandom) localRandom.get();
        //this is its state
        local.threadSeed = mix64(seeder.getAndAdd(-4942790177534073029L));
        local.threadProbe = addAndGet;
    }

    /**
     * Mixes a 64-bit value and returns the high 32 bits.
     */
    public static int mix32(long n) {
        // Same two xor-shift-multiply rounds as mix64, but the final xor-shift is skipped and the
        // upper 32 bits are returned.
        n = (n ^ (n >>> 33)) * -49064778989728563L;
        n = (n ^ (n >>> 33)) * -4265267296055464877L;
        return (int) (n >>> 32);
    }

    /**
     * Mixes the bits of a 64-bit value.
     */
    public static long mix64(long n) {
        n = (n ^ (n >>> 33)) * -49064778989728563L;
        n = (n ^ (n >>> 33)) * -4265267296055464877L;
        return n ^ (n >>> 33);
    }

    /**
     * Deserialization returns the instance from current() instead of the object that was read.
     */
    private Object readResolve() {
        return current();
    }

    /**
     * Writes threadSeed under "rnd" and always writes true for "initialized".
     */
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        ObjectOutputStream.PutField putFields = objectOutputStream.putFields();
        putFields.put("rnd", this.threadSeed);
        putFields.put("initialized", true);
        objectOutputStream.writeFields();
    }

    /**
     * The top 53 bits of nextLong are scaled and mapped onto d..d2; if d is not below d2, the
     * unscaled value is returned.
     */
    public final double boundedDouble(double d, double d2) {
        double nextLong = (double) (nextLong() >>> 11);
        double d3 = nextLong * 1.1102230246251565E-16d;
        if (d < d2) {
            d3 = (d3 * (d2 - d)) + d;
            // Rounding in the scale-and-add can land exactly on d2, so the bit pattern of d2 is
            // decremented by one.
            if (d3 >= d2) {
                return Double.longBitsToDouble(Double.doubleToLongBits(d2) - 1);
            }
        }
        return d3;
    }

    /**
     * Example: origin 10, bound 18 gives n=8 and m=7; because 8&7 is 0, the result is (r&7)+10.
     * For n=10, r>>>1 is reduced modulo 10 and rejected only when m+u-u%n overflows negative,
     * which drops the incomplete block at the top.
     */
    public final int boundedInt(int i, int i2) {
        int mix32 = mix32(nextSeed());
        if (i < i2) {
            int i3 = i2 - i;
            int i4 = i3 - 1;
            if ((i3 & i4) == 0) {
                return (i4 & mix32) + i;
            }
            if (i3 > 0) {
                int i5 = mix32 >>> 1;
                while (true) {
                    int i6 = (i4 + i5) - (i5 % i3);
                    if (i6 >= 0) {
                        return i5 % i3 + i;
                    }
                    i5 = mix32(nextSeed()) >>> 1;
                }
            } else {
                while (mix32 < i || mix32 >= i2) {
                    mix32 = mix32(nextSeed());
                }
            }
        }
        return mix32;
    }

    /**
     * Same three cases as boundedInt but on 64-bit mixed values; here the shift by one happens on
     * each pass of the loop.
     */
    public final long boundedLong(long j, long j2) {
        long mix64 = mix64(nextSeed());
        if (j < j2) {
            long j3 = j2 - j;
            long j4 = j3 - 1;
            if ((j3 & j4) == 0) {
                return (mix64 & j4) + j;
            }
            if (j3 > 0) {
                while (true) {
                    long j5 = mix64 >>> 1;
                    if (((j4 + j5) - (j5 % j3)) >= 0) {
                        return j5 % j3 + j;
                    }
                    mix64 = mix64(nextSeed());
                }
            } else {
                while (mix64 < j || mix64 >= j2) {
                    mix64 = mix64(nextSeed());
                }
            }
        }
        return mix64;
    }

    /**
     * A plain field update with no synchronization.
     */
    public final long nextSeed() {
        long j = this.threadSeed + -7046029254386353131L;
        this.threadSeed = j;
        return j;
    }

    /**
     * Shifting right by 11 keeps 53 bits of the mixed seed before scaling.
     */
    public final double nextDouble() {
        return (double) (mix64(nextSeed()) >>> 11) * 1.1102230246251565E-16d;
    }

    public int nextInt() {
        return mix32(nextSeed());
    }

    public final long nextLong() {
        return mix64(nextSeed());
    }

    public final float nextFloat() {
        // Shifting right by 8 keeps 24 bits before scaling.
        return ((float) (mix32(nextSeed()) >>> 8)) * 5.9604645E-8f;
    }

    public final boolean nextBoolean() {
        // Uses the sign bit of the mixed value.
        return mix32(nextSeed()) < 0;
    }

    /**
     * Marsaglia polar method: each accepted point yields two values; the second is stored in
     * nextLocalGaussian.
     */
    public final double nextGaussian() {
        double d;
        Double valueOf = (Double) nextLocalGaussian.get();
        if (valueOf != null) {
            nextLocalGaussian.set(null);
            return valueOf.doubleValue();
        }
        while (true) {
            double nextDouble = (nextDouble() * 2.0d) - 1.0d;
            double nextDouble2 = (nextDouble() * 2.0d) - 1.0d;
            d = (nextDouble2 * nextDouble2) + (nextDouble * nextDouble);
            // Rejects points outside the unit circle and the origin, where log(0) would be
            // undefined.
            if (d < 1.0d && d != 0.0d) {
                double sqrt = StrictMath.sqrt((StrictMath.log(d) * -2.0d) / d);
                nextLocalGaussian.set(Double.valueOf(nextDouble2 * sqrt));
                return nextDouble * sqrt;
            }
        }
    }

    /**
     * On a bad range, j2.b is called with the message and 0 is returned after it.
     */
    public final int nextInt(int i, int i2) {
        if (i < i2) {
            return boundedInt(i, i2);
        }
        j2.b("bound must be greater than origin");
        return 0;
    }

    /**
     * Example: bound 8 returns r&7. For bound 6, u=r>>>1 is reduced modulo 6, and a new draw is
     * taken while i2+u-u%6 overflows negative.
     */
    public final int nextInt(int i) {
        if (i > 0) {
            int mix32 = mix32(nextSeed());
            int i2 = i - 1;
            if ((i & i2) == 0) {
                return mix32 & i2;
            }
            int i3 = mix32 >>> 1;
            while (true) {
                int i4 = (i2 + i3) - (i3 % i);
                if (i4 >= 0) {
                    return i3 % i;
                }
                i3 = mix32(nextSeed()) >>> 1;
            }
        } else {
            j2.b("bound must be positive");
            return 0;
        }
    }

    /**
     * Long version of nextInt(int): mask for powers of two, otherwise a modulo with rejection.
     */
    public final long nextLong(long j) {
        if (j > 0) {
            long mix64 = mix64(nextSeed());
            long j2 = j - 1;
            if ((j & j2) == 0) {
                return mix64 & j2;
            }
            while (true) {
                long j3 = mix64 >>> 1;
                if (((j2 + j3) - (j3 % j)) >= 0) {
                    return j3 % j;
                }
                mix64 = mix64(nextSeed());
            }
        } else {
            j2.b("bound must be positive");
            return 0;
        }
    }

    public final long nextLong(long origin, long bound) {
        if (origin < bound) {
            return boundedLong(origin, bound);
        }
        j2.b("bound must be greater than origin");
        return 0;
    }

    /**
     * Scales the 53-bit fraction by d; a result equal to d from rounding is stepped down one bit
     * pattern.
     */
    public final double nextDouble(double d) {
        if (d > 0.0d) {
            double mix64 = (double) (mix64(nextSeed()) >>> 11);
            double d2 = mix64 * 1.1102230246251565E-16d * d;
            if (d2 < d) {
                return d2;
            }
            return Double.longBitsToDouble(Double.doubleToLongBits(d) - 1);
        }
        j2.b("bound must be positive");
        return 0.0d;
    }

    public final double nextDouble(double d, double d2) {
        if (d < d2) {
            return boundedDouble(d, d2);
        }
        j2.b("bound must be greater than origin");
        return 0.0d;
    }

    /**
     * A negative size calls j2.b and returns null.
     */
    public final IntStream ints(long j) {
        if (j >= 0) {
            w wVar = new w(0, j, Integer.MAX_VALUE, 0);
            return IntStream$Wrapper.convert(new z0(wVar, e7.c(wVar), false));
        }
        j2.b("size must be non-negative");
        return null;
    }

    public final LongStream longs(long j) {
        if (j >= 0) {
            x xVar = new x(0, j, Long.MAX_VALUE, 0);
            return m1.g(new h1(xVar, e7.c(xVar), false));
        }
        j2.b("size must be non-negative");
        return null;
    }

    public final DoubleStream doubles(long j) {
        if (j >= 0) {
            v vVar = new v(0, j, Double.MAX_VALUE, 0.0d);
            return d0.g(new y(vVar, e7.c(vVar), false));
        }
        j2.b("size must be non-negative");
        return null;
    }

    public final IntStream ints(long j, int i, int i2) {
        if (j >= 0) {
            if (i < i2) {
                w wVar = new w(0, j, i, i2);
                return IntStream$Wrapper.convert(new z0(wVar, e7.c(wVar), false));
            }
            j2.b("bound must be greater than origin");
            return null;
        }
        j2.b("size must be non-negative");
        return null;
    }

    public final LongStream longs(long size, long origin, long bound) {
        if (size >= 0) {
            if (origin < bound) {
                x xVar = new x(0, size, origin, bound);
                return m1.g(new h1(xVar, e7.c(xVar), false));
            }
            j2.b("bound must be greater than origin");
            return null;
        }
        j2.b("size must be non-negative");
        return null;
    }

    public final DoubleStream doubles(long j, double d, double d2) {
        if (j >= 0) {
            if (d < d2) {
                v vVar = new v(0, j, d, d2);
                return d0.g(new y(vVar, e7.c(vVar), false));
            }
            j2.b("bound must be greater than origin");
            return null;
        }
        j2.b("size must be non-negative");
        return null;
    }

    /**
     * Long.MAX_VALUE serves as the element count for this unsized variant.
     */
    public final IntStream ints(int i, int i2) {
        if (i < i2) {
            w wVar = new w(0, Long.MAX_VALUE, i, i2);
            return IntStream$Wrapper.convert(new z0(wVar, e7.c(wVar), false));
        }
        j2.b("bound must be greater than origin");
        return null;
    }

    public final LongStream longs(long origin, long bound) {
        if (origin < bound) {
            x xVar = new x(0, Long.MAX_VALUE, origin, bound);
            return m1.g(new h1(xVar, e7.c(xVar), false));
        }
        j2.b("bound must be greater than origin");
        return null;
    }

    public final DoubleStream doubles(double d, double d2) {
        if (d < d2) {
            v vVar = new v(0, Long.MAX_VALUE, d, d2);
            return d0.g(new y(vVar, e7.c(vVar), false));
        }
        j2.b("bound must be greater than origin");
        return null;
    }

    public final IntStream ints() {
        w wVar = new w(0, Long.MAX_VALUE, Integer.MAX_VALUE, 0);
        return IntStream$Wrapper.convert(new z0(wVar, e7.c(wVar), false));
    }

    public final LongStream longs() {
        x xVar = new x(0, Long.MAX_VALUE, Long.MAX_VALUE, 0);
        return m1.g(new h1(xVar, e7.c(xVar), false));
    }

    public final DoubleStream doubles() {
        v vVar = new v(0, Long.MAX_VALUE, Double.MAX_VALUE, 0.0d);
        return d0.g(new y(vVar, e7.c(vVar), false));
    }

    /**
     * Unsigned shift keeps the top i bits of nextInt; for example, i=8 shifts by 24, giving 0 to
     * 255.
     */
    public final int next(int i) {
        return nextInt() >>> (32 - i);
    }

    /**
     * No seed is stored; the call has no effect only while initialized is false.
     */
    public final void setSeed(long j) {
        if (this.initialized) {
            throw new UnsupportedOperationException();
        }
    }
}
