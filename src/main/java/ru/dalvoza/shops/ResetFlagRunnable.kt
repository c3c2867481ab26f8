/*
 * An RxJava Action that clears one loading flag on the presenter.
 */
package ru.dalvoza.shops

import io.reactivex.functions.Action as RunnableAction

class ResetFlagRunnable(
    private val presenter: ShopsPresenter,
    private val property: Int
) : RunnableAction {

    override fun run() {
        // Property 0 clears isLocating; every other value clears isLoadingShops.
        when (property) {
            0 -> presenter.isLocating = false
            else -> presenter.isLoadingShops = false
        }
    }
}
