/*
 * Forwards a Retry event to the screen through the view model's channel.
 */
package ru.dalvoza.presentation

internal class CartViewModelImplScreenStatesClosure1x2(private val receiver: CartViewModelImpl) : () -> Unit {

    override fun invoke() {
        receiver.eventsChannel.trySend(CartComponent.Event.Retry)
    }
}
