/*
 * Exposes TriFunction, cast to an all-Any? Function3, as a static JVM field.
 */
package unnamed

object ActionHolder {
    @JvmField
    val function3: Function3<Any?, Any?, Any?, Any?> =
        TriFunction as Function3<Any?, Any?, Any?, Any?>
}
