package ru.dalvoza.utils.mvikotlin.rxjava

import com.arkivanov.mvikotlin.utils.internal.AtomicAtomicClosure

open class RxjavaExecutor<Intent, Action, State, Message, Label : Any> :
    d7.b_2<Intent, Action, State, Message, Label> {

    /**
     * Holds the callbacks set in d; the state, label and message calls read it, so they must run
     * after d.
     */
    private val atomicHolder = AtomicAtomicClosure(null)

    private val stateGetter: () -> State = {
        (f7.b_2.b(atomicHolder) as d7.b_2.a_2<State, Message, Label>).state
    }

    fun publishLabel(label: Label) {
        (f7.b_2.b(atomicHolder) as d7.b_2.a_2<State, Message, Label>).b(label)
    }

    open fun processIntent(intent: Intent, getState: () -> State) {
    }

    open fun processAction(action: Action, getState: () -> State) {
    }

    fun publishMessage(message: Message) {
        (f7.b_2.b(atomicHolder) as d7.b_2.a_2<State, Message, Label>).a(message)
    }

    /**
     * Subscriptions added here are disposed together when a() is called.
     */
    protected val disposables = bi.a_2()

    override fun c(intent: Intent) {
        processIntent(intent, stateGetter)
    }

    override fun b(action: Action) {
        processAction(action, stateGetter)
    }

    override fun a() {
        disposables.f()
    }

    override fun d(callbacks: d7.b_2.a_2<State, Message, Label>) {
        f7.b_2.a(atomicHolder, callbacks)
    }
}
