package ru.dalvoza.utils.mvikotlin.rxjava

import com.arkivanov.mvikotlin.utils.internal.AtomicAtomicClosure

abstract class BaseActionSource<Action : Any> : d7.a_2<Action> {

    /**
     * Stores the consumer passed to b, for subclasses to emit actions through.
     */
    val atomicHolder = AtomicAtomicClosure(null)

    val disposables = bi.a_2()

    override fun a() {
        disposables.f()
    }

    override fun b(actionConsumer: (Action) -> Unit) {
        f7.b_2.a(atomicHolder, actionConsumer)
    }
}
