package ru.dalvoza.domain.cart

import ru.dalvoza.domain.order.CartDeliveryType

/** A shop that can hand over the cart, with the date its label gives. */
class ShopDeliveryDate(val shopId: String, val deliveryDate: DeliveryDateOption?)

/**
 * The shops of both pickup lists, each once; a shop in both keeps its pickup-now date.
 */
fun mergeShopDeliveryDates(pickupShops: Collection<ShopQuantity>, pickupNowShops: Collection<ShopQuantity>): List<ShopDeliveryDate> =
    (pickupNowShops + pickupShops).distinctBy { it.shopId }.map { ShopDeliveryDate(it.shopId, it.label?.let(DeliveryDateOption::DeliveryDate)) }

/** True when the cart can't be delivered by courier, only picked up. */
fun ProductsCart.isPickupOnly(): Boolean = CartDeliveryType.DELIVERY !in availableDeliveryTypes

/** How the cart is picked up in the shop [shopId]: now where the shop has it in stock, else to order. */
fun ProductsCart.deliveryTypeFor(shopId: String): CartDeliveryType =
    if (pickupNowQuantities.containsKey(shopId)) CartDeliveryType.PICKUP_NOW else CartDeliveryType.PICKUP
