/*
 * Converts between domain types and presentation models by copying fields positionally, so
 * constructor parameter order must match on both sides.
 */
package ru.dalvoza.presentation.model

import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.order.Sales

fun MapArea.toDomainArea(): Region =
    Region(id, name, location, bottomLeftBoundary, topRightBoundary)

fun Region.toMapArea(): MapArea = MapArea(
    id,
    name,
    location,
    bottomLeftBoundary,
    topRightBoundary
)

fun Sales.toOrderModel(): SalesView = SalesView(
    id,
    check,
    date,
    totalPrice,
    shop,
    items.map {
        // Each sale line becomes a SaleView, keeping list order.
        SaleView(it.id, it.sort, it.barcode, it.price, it.count, it.size, it.product)
    }
)

fun List<Region>.toMapAreas(): List<MapArea> = map(Region::toMapArea)
