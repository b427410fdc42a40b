/*
 * Builds a DelegateLastClassLoader over classPath with the given parent; the platform constructor
 * takes the path first. warmUp has an empty body.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {
   public static DelegateLastClassLoader createClassLoader(ClassLoader parent, String classPath) {
      return new DelegateLastClassLoader(classPath, parent);
   }

   public static void warmUp() {
   }
}
