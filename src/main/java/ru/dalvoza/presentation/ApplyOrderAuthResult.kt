/*
 * Handles the result of the sign-in flow started from checkout. It either does nothing, continues
 * to checkout with the captured Ready state's cart products, or closes the cart screen.
 */
package ru.dalvoza.presentation

import auth.flow.AuthResult
import ru.dalvoza.domain.CartStore

internal class ApplyOrderAuthResult(
        
    private val owner: CartViewModelImpl,
    private val state: CartStore.CartState.Ready
    
) : (AuthResult) -> Unit {

    override fun invoke(authResult: AuthResult) {
        when(authResult) {
                    AuthResult.Canceled -> Unit
                    AuthResult.Skipped -> {
                        owner.onCheckout(state.productsCart)
                    }
                    is AuthResult.Success -> {
                        // When rememberMe is set, a Back event closes the screen instead of
                        // checking out. A false value checks out just as Skipped does.
                        if (authResult.authResult.rememberMe)
                            owner.eventsChannel.trySend(CartComponent.Event.Back)
                        else
                            owner.onCheckout(state.productsCart)
                    }
                }
    }
}
