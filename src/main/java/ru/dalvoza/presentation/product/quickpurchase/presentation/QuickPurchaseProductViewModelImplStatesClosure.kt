/*
 * Turns each domain store state into the ScreenState the UI renders, binding every user callback
 * to the view model passed in. Initial shows as Loading, Idle stays Idle, Error keeps its
 * throwable, and Ready exposes the checked product. The callbacks are method references, so they
 * always act on that one view model instance.
 */
package ru.dalvoza.presentation.product.quickpurchase.presentation

import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseStore

// Maps a store state to what the screen renders, wiring callbacks to the view model.
internal class QuickPurchaseProductViewModelImplStatesClosure(private val component: QuickPurchaseProductViewModelImpl) :
    (QuickPurchaseStore.State) -> QuickPurchaseProductScreenDetails {
    /**
     * Error's retry action is bound to onDismiss, and the outer dismiss request is bound to
     * onBackPressed.
     */
    override fun invoke(state: QuickPurchaseStore.State) = QuickPurchaseProductScreenDetails(
        state = when (state) {
            is QuickPurchaseStore.State.Ready -> {
                // The store's checkProduct becomes productView, and each action is bound to the
                // view model method of the same name.
                ScreenState.Ready(
                    productView = state.checkProduct,
                    onProduct = component::onProduct,
                    addToCart = component::addToCart,
                    onDismiss = component::onDismiss,
                    onShare = component::onShare,
                    onPickUp = component::onPickUp,
                )
            }

            is QuickPurchaseStore.State.Error -> ScreenState.Error(err = state.err, onRetryClick = component::onDismiss)

            is QuickPurchaseStore.State.Idle -> ScreenState.Idle
            is QuickPurchaseStore.State.Initial -> ScreenState.Loading
        },
        onDismissRequest = component::onBackPressed,
    )
}
