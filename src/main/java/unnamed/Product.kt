/*
 * Wraps billing ProductDetails together with its SKU and an optional price string.
 */
package unnamed

import com.android.billingclient.api.ProductDetails

data class Product(
        val sku: String,
        val price: String?,
        val data: ProductDetails
) {
}
