/*
 * Turns a delivery tab choice into a DeliveryMethodSelected intent and sends it to the view
 * model's store.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.Lambda
import app.delivery2.DeliveryMode
import app.delivery2.DeliveryType2
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract

internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x21(
  private val state: PaymentScreenContract.State.Ready,
  private val viewModel: SelectPaymentMethodViewModelImpl,
) : Lambda<Unit>(1), Function1<DeliveryMode, Unit> {
  override fun invoke(
    tab: DeliveryMode,
  ) {
     viewModel.store.accept(
         PaymentScreenContract.Intent.DeliveryMethodSelected(
             when (tab) {
               // Express reuses the pickup delivery type last recorded in the state, while
               // Standard always maps to courier delivery.
               DeliveryMode.ExpressMode -> state.delivery.lastPickupDeliveryType
               DeliveryMode.StandardMode -> DeliveryType2.CourierDelivery
             }
         )
     )
  }
}
