package ru.dalvoza.presentation.promotion.details

internal class PromotionPresenterRegisterPromoCodeClosure(private val presenter: PromotionPresenter) : (bi.b_2) -> Unit {
    /**
     * Runs on subscribe, so the progress shows before the request is sent.
     */
    override fun invoke(disposable: bi.b_2) {
        presenter.view.showPromoCodeProgress()
    }
}
