/*
 * Presenter base whose disposables are all disposed when the presenter is destroyed.
 */
package ru.dalvoza.presentation.base.moxy

import moxy.MvpPresenter
import moxy.MvpView
import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<View: MvpView> : MvpPresenter<View>() {
    val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.dispose()
    }
}
