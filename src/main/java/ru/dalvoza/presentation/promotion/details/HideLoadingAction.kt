/*
 * RxJava Action that hides the presenter view's progress indicator when run.
 */
package ru.dalvoza.presentation.promotion.details

class HideLoadingAction(private val presenter: PromotionPresenter) : io.reactivex.functions.Action {
    override fun run() {
        presenter.view.setProgressVisible(false)
    }
}
