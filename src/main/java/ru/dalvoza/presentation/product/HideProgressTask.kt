/*
 * RxJava Action that, when run, calls setProgressVisible(false) on the presenter's view.
 */
package ru.dalvoza.presentation.product

import io.reactivex.functions.Action as a_2

class HideProgressTask(private val presenter: ProductPresenter) : a_2 {
    override fun run() {
        presenter.view.setProgressVisible(false)
    }
}
