package ru.dalvoza.presentation.choose.search

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Provides the view state for [AddressChooseSearchPresenter] (Moxy finds it by this name; no annotation
 * processor generates it in this build).
 */
open class `AddressChooseSearchPresenter$$ViewStateProvider` : ViewStateProvider() {

    /** A fresh SearchViewState is returned on every call. */
    override fun getViewState(): MvpViewState<out MvpView> = SearchViewState()
}
