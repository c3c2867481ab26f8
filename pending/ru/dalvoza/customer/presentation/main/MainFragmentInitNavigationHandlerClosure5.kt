/*
 * Forwards a promotion slug to the presenter's view state, which shows the promotion popup.
 */
package ru.dalvoza.customer.presentation.main

internal class MainFragmentInitNavigationHandlerClosure5(private val fragment: MainFragment) : (String) -> Unit {
    override fun invoke(slug: String) {
        fragment.presenter().viewState.showPromotionPopup(slug)
    }
}
