/*
 * RxJava Action that clears the presenter's sizesRequested flag, then calls setSubscribed(false)
 * on its view.
 */
package ru.dalvoza.presentation.product

import io.reactivex.functions.Action as a_2

class HideLoadingTask(private val presenter: ProductPresenter) : a_2 {
    override fun run() {
        presenter.sizesRequested = false
        presenter.view.setSubscribed(false)
    }
}
