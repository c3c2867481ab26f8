/*
 * Function object that passes each hidden flag it receives to an RxJava emitter as a Hidden event.
 */
package ru.dalvoza.presentation.base

import kotlin.jvm.internal.Lambda

internal class HiddenLifecycleToObservableObserverClosure1x1(
    private val emitter: io.reactivex.ObservableEmitter<Hidden>
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(hidden: Boolean) {
        emitter.onNext(Hidden(hidden))
    }
}
