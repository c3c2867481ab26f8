package ru.dalvoza.customer.presentation

import ru.dalvoza.presentation.base.MvpView2

/** The splash screen as its presenter drives it. */
interface CustomerPanelView : MvpView2 {
    /** Shows the logo and progress while the app checks where to go. */
    fun showBanner()

    /** The customer's region is chosen: opens the main screen. */
    fun clearState()

    /** No region is chosen yet: opens the region choice. */
    fun onPanelClosed()

    /** The check failed: shows the error with its retry in place of the progress. */
    fun showError()
}
