package ru.dalvoza.utils.mvikotlin.rxjava

import com.arkivanov.mvikotlin.core.store.Bootstrapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

abstract class BaseActionSource<Action : Any> : Bootstrapper<Action> {

    /**
     * Stores the consumer passed to init, for subclasses to emit actions through.
     */
    val atomicHolder = AtomicReference<((Action) -> Unit)?>(null)

    val disposables = CompositeDisposable()

    override fun dispose() {
        disposables.dispose()
    }

    override fun init(actionConsumer: (Action) -> Unit) {
        atomicHolder.set(actionConsumer)
    }

    /** Hands [action] to the store through the consumer that init stored. */
    fun dispatchAction(action: Action) {
        atomicHolder.get()!!.invoke(action)
    }

    /** Keeps the subscription until the store disposes this source. */
    fun Disposable.disposable() {
        disposables.add(this)
    }
}
