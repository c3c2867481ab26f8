package ru.dalvoza.data.cart

import io.reactivex.functions.Action as a_2

/**
 * Action that notifies size quantity listeners about all products.
 *
 * @param kind 0 clears the stored cart before notifying
 */
internal class CartNotifyAction(
    private val repository: CartRepository,
    private val kind: Int
) : a_2 {

    /**
     * Listeners get the id "PRODUCT_ALL_IDS" as a signal that every product may have changed.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Cleared before notifying so listeners that read the cart see it empty.
                repository.cart.clear()
                repository.sizeQuantityListeners.forEach {
                    it("PRODUCT_ALL_IDS")
                }
                // Called only after all listeners have been notified.
                repository.onCartCleared()
            }
            else -> repository.sizeQuantityListeners.forEach {
                it("PRODUCT_ALL_IDS")
            }
        }
    }
}
