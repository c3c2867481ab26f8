package app.check

import rf.JsonName

/**
 * size is nullable, and a product without one is stored with no size.
 */
data class CatalogProduct(@JsonName("productId") val productId: String,
                     @JsonName("size") val size: String?)
