/*
 * Decides which address or pickup screen to open from the selected delivery type, then emits that
 * navigation output into the view model's events stream.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.Lambda
import app.delivery2.DeliveryType2
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract
import ru.dalvoza.presentation.model.DeliveryAddressView
import ru.dalvoza.presentation.model.toCartView

internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x20(
  private val state: PaymentScreenContract.State.Ready,
  private val viewModel: SelectPaymentMethodViewModelImpl,
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    // Each branch emits exactly one output.
    when (state.delivery.selectedDeliveryType) {
          DeliveryType2.CourierDelivery -> {
            val address = state.delivery.lastSelectedAddressEvent
            val cart = state.cart
            // For courier delivery, a previously chosen address leads to the change-address
            // screen, prefilled with that address and its details. Without one, the cart is
            // converted with toCartView so an address can be chosen.
            if (address != null) {
              viewModel.events.onNext(
                  SelectPaymentMethodViewModel.Output.GoToChangeAddress(
                      cartProducts = cart.products,
                      address =
                          DeliveryAddressView(
                              address = address.address.address,
                              details = address.address.details,
                          ),
                  )
              )
            } else {
              viewModel.events.onNext(
                  SelectPaymentMethodViewModel.Output.GoToChooseAddress(cart.toCartView())
              )
            }
          }

          // Post delivery passes only the cart products, while any HomeDelivery subtype passes the
          // whole cart.
          DeliveryType2.PostDelivery ->
              viewModel.events.onNext(
                  SelectPaymentMethodViewModel.Output.GoToSelectPickupPoint(
                      cartProducts = state.cart.products,
                  )
              )

          is DeliveryType2.HomeDelivery ->
              viewModel.events.onNext(
                  SelectPaymentMethodViewModel.Output.GoToSelectShopAddress(
                      cart = state.cart,
                  )
              )
        }
  }
}
