/*
 * Flattens per-product size lists into one ShortCartProduct per product and size. For example, two
 * products with two sizes each give four entries.
 */
package ru.dalvoza.data.cart

import ru.dalvoza.domain.cart.ShortCartProduct

fun List<ProductSizeCounts>.toSizeQuantityLists(): List<ShortCartProduct> {
	return map { pair ->
		pair.sizeQuantities.map { sizeQuantity ->
			ShortCartProduct(
				productId = pair.productId,
				sizeQuantity = sizeQuantity.toProductSizeQuantity()
			)
		}
	}.flatten()
}
