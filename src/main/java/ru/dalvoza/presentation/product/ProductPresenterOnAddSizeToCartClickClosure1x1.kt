/*
 * Reacts to cart events after a size is added from the product screen. One event tracks an
 * add-to-cart record built from the presenter's product and selected size, another refreshes the
 * availability shown for that size, and success is ignored. Presenter state is read when the event
 * arrives.
 */
package ru.dalvoza.presentation.product

import app.analytics.events.AddToCartEvent
import app.analytics.events.CartItemDetails
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.domain.cart.CartEvent

internal class ProductPresenterOnAddSizeToCartClickClosure1x1 constructor(private val presenter: ProductPresenter) : (Any) -> Unit {

    override fun invoke(event: Any) {
        // Any argument that is not a CartEvent makes this cast throw ClassCastException.
        event as CartEvent
        when (event) {
            CartEvent.ShouldSendAnalytics -> sendAnalytics()
            CartEvent.ShouldUpdateCartButton -> updateCartButton()
            CartEvent.Success -> Unit
        }
    }

    private fun sendAnalytics() {
        with(presenter) {
            val product = product
            val size = selectedSize
            val price = product.getSizePrice(size).price
            // A discount of 0 or less is sent as null, so 0 becomes null while 150 stays 150.
            val discount = product.discountDifference
            analytics.tracker.track(event = AddToCartEvent(
                view = AnalyticsView.PRODUCT,
                price = price,
                item = CartItemDetails(product.id, product.name, size, price, 1, discount.takeIf { it > 0 }, null)
            ))
        }
    }

    private fun updateCartButton() {
        with(presenter) {
            showAvailability(selectedSize, availability = fndAvailable())
        }
    }
}
