/*
 * An Rx Action that clears the presenter's isLoading flag, so that loadPromotions accepts new
 * loads again.
 */
package ru.dalvoza.presentation.promotion

import io.reactivex.functions.Action

class ResetLoadingFlagAction(val presenter: PromotionsPresenter) : Action {
    override fun run() {
        presenter.isLoading = false
    }
}
