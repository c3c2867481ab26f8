/*
 * Asks the screen to start sign-in with a callback that ignores the result.
 */
package ru.dalvoza.presentation

internal class CartViewModelImplScreenStatesClosure1x3(private val receiver: CartViewModelImpl) : () -> Unit {

    override fun invoke() {
        receiver.eventsChannel.trySend(CartComponent.Event.AuthClick(CartViewModelImplOnAuthClickClosure))
    }
}
