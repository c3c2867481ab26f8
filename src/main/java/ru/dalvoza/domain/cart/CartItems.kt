/*
 * Shared cart helpers: updateCartItems loads, changes, normalizes and saves the cart; isItem finds
 * a line.
 */
package ru.dalvoza.domain.cart

import io.reactivex.Single

/**
 * Rewrites the cart's items (the device cart of [CartService.loadCart]) and gives the items saved;
 * items of one product and size are joined, those left without a quantity are dropped.
 */
internal fun CartService.updateCartItems(
    update: (List<ShortCartProduct>) -> List<ShortCartProduct>,
): Single<List<ShortCartProduct>> = loadCart().flatMap { items ->
    val updated = update(items)
        .groupBy { it.productId to it.sizeQuantity.size }
        .map { (key, same) -> ShortCartProduct(key.first, ProductSizeQuantity(key.second, same.sumOf { it.sizeQuantity.quantity })) }
        .filter { it.sizeQuantity.quantity > 0 }
    // E.g. (p1,M,2) and (p1,M,-2) sum to 0 and vanish, while (p1,L,1) stays apart. The saved list
    // is emitted only after updateItems completes.
    updateItems(ArrayList(updated)).toSingleDefault(updated)
}

internal fun ShortCartProduct.isItem(productId: String, size: String?): Boolean =
    this.productId == productId && sizeQuantity.size == size
