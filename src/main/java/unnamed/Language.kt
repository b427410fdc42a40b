/*
 * Immutable language description whose equality and hash cover all four fields.
 */
package unnamed

data class Language(val tag: String, val name: String, val localizedName: String, val isRtl: Boolean)
