package ru.dalvoza.presentation.choose.map

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Provides the view state for [AddressChooseMapPresenter] (Moxy finds it by this name; no annotation
 * processor generates it in this build).
 */
open class `AddressChooseMapPresenter$$ViewStateProvider` : ViewStateProvider() {

    /** A fresh MapViewState is returned on every call. */
    override fun getViewState(): MvpViewState<out MvpView> = MapViewState()
}
