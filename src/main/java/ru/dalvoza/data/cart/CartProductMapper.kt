/*
 * Turns domain cart products into request lines, one line per product in the same order, with the
 * list sized up front.
 */
package ru.dalvoza.data.cart

import ru.dalvoza.domain.cart.CartProduct

fun List<CartProduct>.toCartItemRequests(): ArrayList<CartItemRequest> {
	return mapTo(ArrayList(size)) { item ->
		CartItemRequest(
			item.product.id, item.sizeQuantity.size,
			item.sizeQuantity.quantity
		)
	}
}
