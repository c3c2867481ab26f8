/*
 * Callback that hides the view's loading indicator, whatever list it receives.
 */
package ru.dalvoza.shops

internal class ShopsPresenterGetShopsClosure4(private val presenter: ShopsPresenter) : (List<Any>) -> Unit {
    override fun invoke(list: List<Any>) {
        presenter.view.hideLoading()
    }
}
