/*
 * Describes what the promotion popup shows: nothing, an error with a retry callback, or a ready
 * promotion with title, description and label.
 */
package ru.dalvoza.presentation.promotion.dialog.presentation

import ru.dalvoza.product.PromotionLabelViewModel

sealed interface PromotionPopupViewState {
    object EmptyViewState : PromotionPopupViewState

    data class Error(val error: Throwable, val onRetryClick: () -> Unit) : PromotionPopupViewState

    data class Ready(
        val title: String,
        val description: String,
        val label: PromotionLabelViewModel
    ) : PromotionPopupViewState
}
