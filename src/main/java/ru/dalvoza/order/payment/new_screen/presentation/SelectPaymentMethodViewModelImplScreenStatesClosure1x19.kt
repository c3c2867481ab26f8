/*
 * Chooses where the continue action leads, based on the ready state's prepared order, and pushes
 * exactly one output into the view model's events stream on each call.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.Lambda
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract

internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x19(
  private val state: PaymentScreenContract.State.Ready,
  private val viewModel: SelectPaymentMethodViewModelImpl,
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    // Only a PickupRetailOrder sends the user back to the cart; every other prepared order
    // proceeds to payment.
    if (state.preparedOrder is OrderDelivery.PickupRetailOrder) {
          viewModel.events.onNext(
              SelectPaymentMethodViewModel.Output.OpenCart
          )
        } else {
          viewModel.events.onNext(
              SelectPaymentMethodViewModel.Output.ContinueToPayment
          )
        }
  }
}
