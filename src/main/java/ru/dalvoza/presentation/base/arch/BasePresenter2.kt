/*
 * Base presenter that sends view models to any subscribed observer through a relay, and keeps its
 * own subscriptions until stop clears them.
 */
package ru.dalvoza.presentation.base.arch

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter2<E, VM> : Presenter<E, VM>, ObservableSource<VM> {

    val viewModels: PublishRelay<VM> = PublishRelay.create<VM>()
    val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun subscribe(observer: Observer<in VM>) {
        viewModels.subscribe(observer)
    }

    /**
     * Clearing rather than disposing leaves the container usable for subscriptions added after a
     * later start.
     */
    override fun stop() {
        disposables.clear()
    }
}
