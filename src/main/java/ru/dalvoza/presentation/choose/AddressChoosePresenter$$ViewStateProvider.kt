package ru.dalvoza.presentation.choose

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Provides the view state for [AddressChoosePresenter] (Moxy finds it by this name; no annotation
 * processor generates it in this build).
 */
open class `AddressChoosePresenter$$ViewStateProvider` : ViewStateProvider() {

    /** A fresh AddressChooseViewState is returned on every call. */
    override fun getViewState(): MvpViewState<out MvpView> = AddressChooseViewState()
}
