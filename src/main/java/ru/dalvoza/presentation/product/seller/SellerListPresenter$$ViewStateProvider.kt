/*
 * Returns a new SellerListViewState on every call, so no command queue is shared between callers.
 */
package ru.dalvoza.presentation.product.seller

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Provides the view state for [SellerListPresenter] (Moxy looks it up by this name).
 */
open class `SellerListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SellerListViewState()
}
