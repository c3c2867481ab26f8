/*
 * Turns a HiddenStateSource into an RxJava Observable of Hidden. Each subscription wraps the
 * emitter in a fresh HiddenListenerAdapter and registers it with the source. Disposal hands the
 * source and the same wrapped function to DisposeAction.
 */
package ru.dalvoza.presentation.base

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import ru.dalvoza.data.cart.DisposeAction

internal class HiddenLifecycleObservable(
    private val source: HiddenStateSource
) : ObservableOnSubscribe<Hidden> {

    override fun subscribe(emitter: ObservableEmitter<Hidden>) {
        val puppet = HiddenLifecycleToObservableObserverClosure1x1(emitter)
        val adapter = HiddenListenerAdapter(puppet)
        source.addObserver(adapter)
        emitter.setCancellable(
            DisposeAction(1, source, puppet as (Any) -> Unit)
        )
    }
}
