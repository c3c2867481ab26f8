package ru.dalvoza.presentation.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter2<V : MvpView2> : Presenter {
    val disposables = CompositeDisposable()

    open lateinit var view: V

    fun CompositeDisposable.addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Nothing to start by default; presenters that load on start override it. */
    override fun start() {}

    override fun stop() {
        // Disposes every collected subscription on stop.
        disposables.clear()
    }
}
