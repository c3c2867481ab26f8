package ru.dalvoza.presentation.base.arch

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class ComponentBinder {

    val disposables : CompositeDisposable = CompositeDisposable()
    val presenters = mutableListOf<BasePresenter2<*, *>>()

    /** Runs [block], in which view components are connected to their presenters. */
    fun bind(block: ComponentBinder.() -> Unit) {
        block()
    }

    /** Drops every connection made since the last unbind and stops the connected presenters. */
    fun unbind() {
        disposables.clear()
        presenters.forEach { it.stop() }
        presenters.clear()
    }

    /**
     * Wires view events into the presenter and view models back into the view, then starts the
     * presenter; both streams plus the destroy hook share the binder's lifetime.
     */
    fun <VM, E> ViewComponent<VM, E>.connect(presenter: BasePresenter2<E, VM>) {
        val subscriptions = arrayOfNulls<Disposable>(3)
        subscriptions[0] = Observable.wrap(this).subscribe(presenter::accept)
        subscriptions[1] = Observable.wrap(presenter).subscribe(this::accept)
        subscriptions[2] = Disposables.fromAction {
            onDestroy()
        }
        val rawSubscriptions = subscriptions as Array<out Disposable?>
        // Keep the subscriptions, or dispose them right away if the binder is already disposed
        if (!disposables.isDisposed) {
            for (sub in rawSubscriptions) {
                disposables.add(sub!!)
            }
        }
        else {
            for (sub in rawSubscriptions) {
                sub!!.dispose()
            }
        }
        // The presenter is started only after both directions are subscribed, so nothing it emits
        // at start is lost.
        presenters.add(presenter)
        presenter.start()
    }
}
