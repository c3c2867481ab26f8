/*
 * RxJava Action that hides the main view's progress indicator when it runs.
 */
package ru.dalvoza.customer.presentation.main

import io.reactivex.functions.Action as RunnableAction

internal class ResetLoadingAction(
    private val presenter: MainPresenter
) : RunnableAction {
    override fun run() {
        presenter.view.setProgressVisible(visible = false)
    }
}
