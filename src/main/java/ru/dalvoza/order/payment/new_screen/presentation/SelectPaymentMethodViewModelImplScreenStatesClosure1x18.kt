package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.Lambda
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract

/**
 * Callback taking a Boolean, which it ignores: every call goes back.
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x18(
  private val viewModel: SelectPaymentMethodViewModelImpl,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
  override fun invoke(
    viewModel: Boolean,
  ) {
    // Toggles bonuses whatever flag was passed, so true and false behave alike.
    this.viewModel.store.accept(PaymentScreenContract.Intent.ToggleBonuses)
  }
}
