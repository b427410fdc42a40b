/*
 * Pairs an owner and SKU with a consumable flag (false by default) and a three-argument callback.
 */
package unnamed

import kotlin.jvm.functions.Function3

data class PurchaseAction(val owner: String, val sku: String, val consumable: Boolean = false, val action: Function3<String, Boolean, String, Unit>)
