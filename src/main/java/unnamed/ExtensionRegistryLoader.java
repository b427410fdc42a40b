/*
 * Returns an extension registry for protobuf parsing. If the full runtime's ExtensionRegistry
 * class was found when this class loaded, its static getEmptyRegistry() is called reflectively;
 * otherwise LiteExtensionRegistry.EMPTY is returned.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ExtensionRegistryLoader {

    public static final Class registryClass;

    public static LiteExtensionRegistry loadRegistry() {

        Class<?> registryClass2 = ExtensionRegistryLoader.registryClass;
        if ((registryClass2 == null) != true) {

            try {
                // Any failure here, whether in the lookup, the invocation or the cast, drops to
                // the lite fallback below.
                Method mtd  = registryClass2.getMethod("getEmptyRegistry", new Class[0]);
                Method mtd2 = mtd;
                Object registry2 = mtd2.invoke(null, new Object[0]);
                return (LiteExtensionRegistry) registry2;
            } catch (Exception e3) {
                // fall back to the empty lite registry
            }
        }
        return LiteExtensionRegistry.EMPTY;
    }

    static {

        Class found = null;
        try {
            // Looked up once, in the static initializer; null means only the lite path is
            // available.
            found = Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException cnfE) {
            // the full protobuf runtime is not available
        }
        registryClass = found;
    }
}
