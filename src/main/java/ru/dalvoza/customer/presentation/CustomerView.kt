package ru.dalvoza.customer.presentation

import ru.dalvoza.presentation.base.MvpView2

/** The app (CustomerApp) as its presenter drives it. */
interface CustomerView : MvpView2 {
    /** Sets up the payment SDK, with the BNPL plan when [isVisible]. */
    fun setProgressVisible(isVisible: Boolean)

    /** Restarts the app on its start screen, dropping every open screen. */
    fun hideContent()
}
