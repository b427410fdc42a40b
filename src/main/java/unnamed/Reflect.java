/*
 * Every public method resolves a class, field, method or constructor through the private helpers.
 * type loads a class by name, field and invoke walk from a class up through its superclasses, make
 * searches only the named class, fits picks the first member whose parameters accept the
 * arguments, and open lifts access checks before use. The static variants name the class as a
 * string and use a null receiver, and lookups are repeated on every call, with nothing cached.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reaches members that a library keeps non-public, for the library branches the library itself
 * runs. Classes are named by their full name; a member is looked up on the class and its
 * superclasses by name (and, for methods and constructors, by argument count and types).
 * Any failure is thrown as a RuntimeException carrying the cause.
 */
public final class Reflect {
    private Reflect() {
    }

    public static Class<?> type(String className) {
        try {
            // Passing false loads the class without initializing it here.
            return Class.forName(className, false, Reflect.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The search starts at the object's runtime class, so a field declared in any superclass is
     * also found; a null obj throws before the lookup.
     */
    public static Object get(Object obj, String name) {
        try {
            return field(obj.getClass(), name).get(obj);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void set(Object obj, String name, Object value) {
        try {
            field(obj.getClass(), name).set(obj, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object getStatic(String className, String name) {
        try {
            return field(type(className), name).get(null);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void setStatic(String className, String name, Object value) {
        try {
            field(type(className), name).set(null, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object call(Object obj, String name, Object... args) {
        // Passing the object restricts the search to instance methods; callStatic passes null and
        // finds only static ones.
        return invoke(obj.getClass(), obj, name, args);
    }

    public static Object callStatic(String className, String name, Object... args) {
        return invoke(type(className), null, name, args);
    }

    public static Object make(String className, Object... args) {
        // Constructors are taken from this class alone, and the first that fits wins. Because the
        // declared order is not fixed, two overloads that both accept the arguments, such as
        // (String) and (Object) for a single null, may be picked either way.
        for (Constructor<?> c : type(className).getDeclaredConstructors()) {
            if (fits(c.getParameterTypes(), args)) {
                try {
                    open(c);
                    return c.newInstance(args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(className + ".<init>"));
    }

    private static Object invoke(Class<?> cls, Object obj, String name, Object[] args) {
        // A subclass is searched before its superclasses, so its own method of a given name and
        // shape is found first.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && (obj != null) != Modifier.isStatic(m.getModifiers())
                        && fits(m.getParameterTypes(), args)) {
                    try {
                        open(m);
                        return m.invoke(obj, args);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(cls.getName() + "." + name));
    }

    private static Field field(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                // A field in a subclass hides a same-named field further up.
                Field f = c.getDeclaredField(name);
                open(f);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new RuntimeException(new NoSuchFieldException(cls.getName() + "." + name));
    }

    private static void open(AccessibleObject member) {
        member.setAccessible(true);
    }

    /**
     * Arguments must match the parameter count exactly. A null fits any reference parameter, and
     * any other value must be an instance of the parameter's boxed type. Example: an Integer fits
     * int, Integer, Number or Object, but not long, since no widening is done.
     */
    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (args[i] == null) {
                if (t.isPrimitive()) {
                    return false;
                }
            } else if (!box(t).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == byte.class) return Byte.class;
        if (t == short.class) return Short.class;
        if (t == char.class) return Character.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        return Void.class;
    }
}
