/*
 * Side effect of the availability chain that writes the selected promo codes and the selected size
 * to the presenter.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.SizeAvailabilityResolver

internal class ProductAvailabilityResolver(private val presenter: ProductPresenter) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        val availabilityList = t as List<ProductAvailability>
        val promoCode = presenter.lastPromoCode
        // Reads presenter.availabilities and keeps the sizeNumber of each entry whose quantity for
        // the last promo code is above zero. For example, quantity 2 is kept, while a missing
        // entry becomes 0 and is dropped.
        presenter.selectedPromoCodes = presenter.availabilities
                .filter { it.pickupNowQuantities.get(promoCode)?.quantity ?: 0 > 0 }
                .mapNotNull { it.sizeNumber }
        val product = presenter.product
        // The resolved size replaces the current one, and AvailabilityBadgeUpdater later reads it.
        presenter.selectedSize = SizeAvailabilityResolver.resolveSize(presenter.selectedSize, availabilityList, product.sizeProperties)
    }
}
