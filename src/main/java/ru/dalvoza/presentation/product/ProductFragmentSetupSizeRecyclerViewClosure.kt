/*
 * On a size tap, logs a size-selection analytics event for the product, then stores that size as
 * selected and refreshes the availability shown for it.
 */
package ru.dalvoza.presentation.product

import app.analytics.events.CartItemDetails
import app.analytics.events.SelectSize
import ru.dalvoza.analytics.constants.AnalyticsView

internal class ProductFragmentSetupSizeRecyclerViewClosure(private val fragment: ProductFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // The cast fails if the size adapter holds anything but strings.
        val size = fragment.sizeAdapter.items[position] as String
        fragment.presenter.apply {
            val product = product
            // The event reports quantity 1, and the discount only when it is positive, otherwise
            // null.
            analytics.tracker.track(
                SelectSize(
                    AnalyticsView.PRODUCT,
                    CartItemDetails(
                        product.id,
                        product.name,
                        size,
                        product.getSizePrice(size).price,
                        1,
                        product.discountDifference.takeIf { it > 0.0 },
                        null
                    )
                )
            )

            selectedSize = size
            // Availability is null when no entry matches the size number; showAvailability still
            // runs.
            showAvailability(selectedSize, availabilities.find { it.sizeNumber == size })
        }
    }
}
