/*
 * States the UI renders. Error and Ready carry the click callbacks that the state mapping wires to
 * the view model.
 */
package ru.dalvoza.presentation.promotion.promocode.info.presentation

sealed interface ScreenState {
    object Loading : ScreenState
    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit
    ) : ScreenState
    data class Ready(
        val title: String,
        val description: String,
        val onTermsClick: () -> Unit,
        val onPromotionProductsClick: () -> Unit
    ) : ScreenState
}
