package ru.dalvoza.presentation.base.moxy

import moxy.MvpPresenter
import moxy.MvpView

open class BasePresenter<View: MvpView> : MvpPresenter<View>() {
    /**
     * Subscriptions collected here are released in onDestroy.
     */
    val disposables = bi.a_2()

    override fun onDestroy() {
        disposables.f()
    }
}
