package ru.dalvoza.presentation.base

abstract class BasePresenter2<V : MvpView2> : Presenter {
    val disposables = bi.a_2()

    open lateinit var view: V

    fun bi.a_2.addDisposable(disposable: bi.b_2) {
        disposables.b(disposable)
    }

    override fun stop() {
        // Disposes every collected subscription on stop.
        disposables.a()
    }
}
