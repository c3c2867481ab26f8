/*
 * Called on each store state change to build the ScreenState. Error and Ready get callbacks bound
 * to the view model, so UI clicks go back through its handlers, and Retry re-enters the store from
 * there.
 */
package ru.dalvoza.presentation.promotion.promocode.info.presentation

import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStore

// Maps a store state to the screen state shown to the user.
internal class PromocodeInfoViewModelImplScreenStatesClosure(
    private val viewModel: PromocodeInfoViewModelImpl
) : (PromocodeInfoStore.State) -> ScreenState {
    override fun invoke(state: PromocodeInfoStore.State): ScreenState {
        val currentState = state
        return when (currentState) {
            // Initial lasts until the executor turns the promotion into Ready, so it shows as
            // Loading.
            PromocodeInfoStore.State.Initial -> ScreenState.Loading
            is PromocodeInfoStore.State.Error -> ScreenState.Error(
                error = currentState.error,
                onRetryClick = viewModel::onRetryClick
            )
            is PromocodeInfoStore.State.Ready -> ScreenState.Ready(
                title = currentState.title,
                description = currentState.description,
                onTermsClick = viewModel::onTermsClick,
                onPromotionProductsClick = viewModel::onPromotionProductsClick
            )
        }
    }
}
