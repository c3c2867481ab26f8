package ru.dalvoza.data.cart

import io.reactivex.ObservableEmitter as q_2
import io.reactivex.ObservableOnSubscribe as r_2

/**
 * Subscription logic that registers a size quantity listener for each emitter
 * and removes it when the emitter is cancelled.
 *
 * @param repository repository holding the listeners
 * @param emitNoId if "PRODUCT_NO_ID" should be emitted right after subscription
 */
internal class SizeQuantitiesSubscriber(
    private val repository: CartRepository,
    private val emitNoId: Boolean
) : r_2<Any> {

    /**
     * Registers first, then sets the cancel action, so disposing the emitter removes this same
     * listener.
     */
    override fun subscribe(emitter: q_2<Any>) {

        val listener: (Any) -> Unit = { emitter.onNext(it) }
        repository.sizeQuantityListeners.add(listener)
        emitter.setCancellable(DisposeAction(0, repository, listener))
        if (emitNoId) {
            // Sent after registration so the subscriber gets an initial value without waiting for
            // a cart change.
            emitter.onNext("PRODUCT_NO_ID")
        }

    }
}
