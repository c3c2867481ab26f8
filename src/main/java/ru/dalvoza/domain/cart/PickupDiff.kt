package ru.dalvoza.domain.cart

/**
 * Собирает магазины из обоих словарей: для магазинов из [pickupNow] берётся дата по умолчанию,
 * для остальных — дата из [pickup], если она есть.
 */
fun diffPickups(
    pickup: Map<String, ShopQuantity>,
    pickupNow: Map<String, ShopQuantity>
) = (pickupNow.keys + pickup.keys).map { shopId ->
    if (pickupNow.contains(shopId)) {
        // A shop present in both maps takes the default date, so pickupNow wins over pickup. The
        // key union is a set, so each shop appears once, pickupNow keys first.
        ShopIdWithDeliveryDate(
            shopId = shopId,
            shopDeliveryDate = DeliveryDateOption.DefaultDeliveryDate
        )
    } else {
        // The date is null when the shop has no entry in pickup or its label is null.
        ShopIdWithDeliveryDate(
            shopId = shopId,
            shopDeliveryDate = pickup[shopId]
                ?.label
                ?.let { label -> DeliveryDateOption.DeliveryDate(label) }
        )
    }
}
