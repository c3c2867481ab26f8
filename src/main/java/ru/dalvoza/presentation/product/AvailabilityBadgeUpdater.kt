/*
 * Success consumer for the availability chain that shows availability for the selected size and
 * then badges that size.
 */
package ru.dalvoza.presentation.product

internal class AvailabilityBadgeUpdater(private val presenter: ProductPresenter) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        (t as List<*>)
        val availability = presenter.fndAvailable()
        presenter.showAvailability(presenter.selectedSize, availability)
        presenter.view.showBadge(presenter.selectedSize)
    }
}
