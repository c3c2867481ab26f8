package ru.dalvoza.presentation.promotion.details

class HideLoadingAction(private val presenter: PromotionPresenter) : ci.a_2 {
    override fun run() {
        // Hides the progress when the chain ends.
        presenter.view.setProgressVisible(false)
    }
}
