// Stand-in for the AppBrain SDK's loader of optional mediation adapters by class name: an instance, or null when the class is not in the app.
package unnamed;

public final class ClassLoaderUtils {
    private ClassLoaderUtils() {
    }

    public static Object newInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
