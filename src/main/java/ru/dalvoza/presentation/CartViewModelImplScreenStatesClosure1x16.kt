/*
 * Confirms the favorite dialog by sending AddFavorite for the dialog's product id.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore

internal class CartViewModelImplScreenStatesClosure1x16(
    private val owner: CartViewModelImpl,
    private val state: CartStore.CartState.Ready
)  : () -> Unit {

    override fun invoke() {
        // The cast throws ClassCastException unless the captured dialog state is
        // ProductAction.Open.
        owner.store.accept(
            CartStore.CartAction.AddFavorite(
                productId = (state.favoriteDialogState as ProductAction.Open).productId
            )
        )
    }
}
