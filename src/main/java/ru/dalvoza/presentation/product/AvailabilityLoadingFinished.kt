/*
 * Hides the loading indicator once the availability chain has emitted its list.
 */
package ru.dalvoza.presentation.product

internal class AvailabilityLoadingFinished(private val presenter: ProductPresenter) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        (t as List<*>)
        presenter.view.hideLoading()
    }
}
