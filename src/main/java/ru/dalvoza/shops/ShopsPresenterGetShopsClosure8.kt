/*
 * Error callback that passes the throwable to the view's showError.
 */
package ru.dalvoza.shops

internal class ShopsPresenterGetShopsClosure8(private val presenter: ShopsPresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.view.showError(e)
    }
}
