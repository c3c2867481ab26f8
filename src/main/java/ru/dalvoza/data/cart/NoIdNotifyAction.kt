package ru.dalvoza.data.cart

import io.reactivex.functions.Action as a_2

/**
 * Action that notifies size quantity listeners with "PRODUCT_NO_ID" only.
 */
internal class NoIdNotifyAction(
    private val repository: CartRepository
) : a_2 {

    /**
     * Unlike CartNotifyAction, this leaves the stored cart untouched.
     */
    override fun run() {
        repository.sizeQuantityListeners.forEach {
            it("PRODUCT_NO_ID")
        }
    }
}
