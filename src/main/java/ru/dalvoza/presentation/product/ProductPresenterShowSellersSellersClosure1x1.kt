/*
 * Flattening step for the seller pipeline that returns each availability's own seller list
 * unchanged.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductSeller

internal object ProductPresenterShowSellersSellersClosure1x1 : (ProductAvailability) -> List<ProductSeller> {

    override fun invoke(availability: ProductAvailability) = availability.sellers
}
