/*
 * RxJava Action that, when run, casts the presenter's view to PromotionListView and hides its
 * empty state.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.functions.Action as a_2

class PresenterViewRunnable(
    private val presenter: PromotionPresenter,
) : a_2 {
    override fun run() {
        (presenter.view as PromotionListView).hideEmptyState()
    }
}
