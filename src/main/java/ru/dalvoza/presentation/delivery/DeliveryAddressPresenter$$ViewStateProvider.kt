/*
 * Supplies a fresh DeliveryViewState whenever the view state for DeliveryAddressPresenter is
 * requested.
 */
package ru.dalvoza.presentation.delivery

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Provides the view state for [DeliveryAddressPresenter].
 */
open class `DeliveryAddressPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Creates a new instance on each call.
     */
    override fun getViewState(): MvpViewState<out MvpView> = DeliveryViewState()
}
