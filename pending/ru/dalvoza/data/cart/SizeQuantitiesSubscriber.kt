package ru.dalvoza.data.cart

import yh.q_2
import yh.r_2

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
    override fun a(emitter: q_2<Any>) {

        val listener: (Any) -> Unit = { emitter.e(it) }
        repository.sizeQuantityListeners.add(listener)
        emitter.c(DisposeAction(0, repository, listener))
        if (emitNoId) {
            // Sent after registration so the subscriber gets an initial value without waiting for
            // a cart change.
            emitter.e("PRODUCT_NO_ID")
        }

    }
}
