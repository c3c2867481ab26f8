/*
 * A product id with an optional size, stored under matching JSON names.
 */
package app.check

import com.google.gson.annotations.SerializedName as JsonName

data class CatalogProduct(@JsonName("productId") val productId: String,
                     @JsonName("size") val size: String?)
