/*
 * Maps a parsed pickup quantity to the domain ShopQuantity, passing the shop id, count and
 * estimated delivery in that order.
 */
package ru.dalvoza.data.cart

import ru.dalvoza.domain.cart.ShopQuantity

internal fun PickupQuantity.toDomain() = ShopQuantity(shopId, count, estimatedDelivery)
