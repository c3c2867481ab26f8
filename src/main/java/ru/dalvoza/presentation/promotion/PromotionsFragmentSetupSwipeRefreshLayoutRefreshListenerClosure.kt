/*
 * Swipe-to-refresh callback that casts the presenter to PromotionsPresenter and reloads it
 * silently.
 */
package ru.dalvoza.presentation.promotion

import ru.dalvoza.presentation.base.Presenter

internal class PromotionsFragmentSetupSwipeRefreshLayoutRefreshListenerClosure(
    private val receiver: Presenter
) : () -> Unit {

    override fun invoke() {
        (receiver as PromotionsPresenter).reloadSilently()
    }
}
