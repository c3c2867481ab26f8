package ru.dalvoza.presentation.product

import app.analytics.events.CartItemDetails
import app.analytics.events.PickupNow
import app.analytics.events.ScreenView
import app.push.ScreenOpenReason
import app.push.toScreenOpenedReason
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ItemType
import ru.dalvoza.domain.catalog.Product

/**
 * Holds the event tracker; declares no members yet.
 */
class ProductTracking(
        val tracker: EventTracker
) {

    /** The product page opened for [itemId] (a product id or an article), and why. */
    fun trackScreenView(itemId: String, reason: ScreenOpenReason) {
        tracker.track(ScreenView(AnalyticsView.PRODUCT, AnalyticsScreen.PRODUCT, reason.toScreenOpenedReason(), itemId, ItemType.PRODUCT))
    }

    /** "Pick up now" pressed for [product] in [size]. */
    fun trackProductView(product: Product, size: String?) {
        val price = product.getSizePrice(size).price
        tracker.track(PickupNow(AnalyticsView.PRODUCT, CartItemDetails(product.id, product.name, size, price, 1, null, null)))
    }

}
