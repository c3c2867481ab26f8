/*
 * Converts each store state into the ViewState that the screen draws, and passes view model
 * methods as its callbacks.
 */
package ru.dalvoza.detail.presentation

import ru.dalvoza.detail.domain.ShopDetailStore

internal class ShopDetailViewModelImplScreenStatesClosure(
    private val viewModel: ShopDetailComponentImpl,
) : (ShopDetailStore.State) -> ViewState {

    /**
     * The with(viewModel) block makes references such as ::onRetryClick bind to that view model,
     * so clicks reach it rather than this closure.
     */
    override fun invoke(state: ShopDetailStore.State): ViewState = with(viewModel) {
        when (state) {
            is ShopDetailStore.State.Loading -> ViewState.Loading
            is ShopDetailStore.State.Error -> {
                ViewState.Error(
                    error = state.error,
                    onRetryClick = ::onRetryClick,
                )
            }
            is ShopDetailStore.State.Ready -> {
                // Ready carries the shop unchanged. Error and Ready get callbacks, and Loading has
                // none.
                ViewState.Ready(
                    shop = state.shop,
                    onPhotoClicked = ::onPhotoClicked,
                    onPromotionClicked = ::onPromotion,
                    onHowToGet = ::onHowToGet,
                    onMakeRoute = ::onMakeRoute,
                    onShare = ::onShare,
                )
            }
        }
    }
}
