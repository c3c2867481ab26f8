/*
 * Forwards a chosen delivery type unchanged to the view model's store as a DeliveryMethodSelected
 * intent, without any check or mapping.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.Lambda
import app.delivery2.DeliveryType2
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract

internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x22(
  private val viewModel: SelectPaymentMethodViewModelImpl,
) : Lambda<Unit>(1), Function1<DeliveryType2, Unit> {
  override fun invoke(
    deliveryType: DeliveryType2,
  ) {
     viewModel.store.accept(PaymentScreenContract.Intent.DeliveryMethodSelected(deliveryType))
  }
}
