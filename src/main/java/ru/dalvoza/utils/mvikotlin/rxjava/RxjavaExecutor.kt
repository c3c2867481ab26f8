package ru.dalvoza.utils.mvikotlin.rxjava

import com.arkivanov.mvikotlin.core.store.Executor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

open class RxjavaExecutor<Intent : Any, Action : Any, State : Any, Message : Any, Label : Any> :
    Executor<Intent, Action, State, Message, Label> {

    /**
     * Holds the callbacks set in init; the state, label and message calls read it, so they must run
     * after init.
     */
    private val atomicHolder = AtomicReference<Executor.Callbacks<State, Message, Action, Label>?>(null)

    private val stateGetter: () -> State = {
        atomicHolder.get()!!.state
    }

    fun publishLabel(label: Label) {
        atomicHolder.get()!!.onLabel(label)
    }

    open fun processIntent(intent: Intent, getState: () -> State) {
    }

    open fun processAction(action: Action, getState: () -> State) {
    }

    fun publishMessage(message: Message) {
        atomicHolder.get()!!.onMessage(message)
    }

    /** Hands [action] to the store, which runs [processAction] with it. */
    fun dispatchAction(action: Action) {
        atomicHolder.get()!!.onAction(action)
    }

    /**
     * Subscriptions added here are disposed together when dispose() is called.
     */
    protected val disposables = CompositeDisposable()

    override fun executeIntent(intent: Intent) {
        processIntent(intent, stateGetter)
    }

    override fun executeAction(action: Action) {
        processAction(action, stateGetter)
    }

    /** Keeps the subscription until the store disposes this executor. */
    fun Disposable.disposable() {
        disposables.add(this)
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun init(callbacks: Executor.Callbacks<State, Message, Action, Label>) {
        atomicHolder.set(callbacks)
    }
}
