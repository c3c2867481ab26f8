package ru.dalvoza.presentation.profile.employee

import io.reactivex.functions.Action

/**
 * Sets the presenter's loading flag.
 */
class SetFlagAction(val presenter: ProfilePresenter) : Action {
    /**
     * Sets isLoading to true, not false, even though it runs when logout completes.
     */
    override fun run() {
        presenter.isLoading = true
    }
}
