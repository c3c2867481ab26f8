package ru.dalvoza.code_scanner.presentation.code

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Provides the view state for [CodeScannerPresenter] (Moxy looks it up by this name).
 */
open class `CodeScannerPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * A fresh CodeViewState is returned on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> = CodeViewState()
}
