package ru.dalvoza.utils.mvikotlin.rxjava

import io.reactivex.disposables.Disposable

class DisposableAdapter(
    private val disposable: e7.a_2
) : Disposable {

    /**
     * Maps RxJava's Disposable onto the wrapped subscription, so RxJava can cancel it.
     */
    override fun isDisposed() = disposable.d()

    override fun dispose() {
        disposable.a()
    }
}
