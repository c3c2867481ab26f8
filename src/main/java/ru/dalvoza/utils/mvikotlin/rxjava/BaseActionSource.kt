package ru.dalvoza.utils.mvikotlin.rxjava

import com.arkivanov.mvikotlin.core.store.Bootstrapper
import io.reactivex.disposables.CompositeDisposable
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
}
