package ru.dalvoza.presentation.promotion.details

// Errors of a favorite change are ignored.
internal object PromotionPresenterChangeFavoriteClosure3 : (Throwable) -> Unit {
    /**
     * Returning Unit swallows the error, so the stream ends without notifying the view.
     */
    override fun invoke(error: Throwable) = Unit
}
