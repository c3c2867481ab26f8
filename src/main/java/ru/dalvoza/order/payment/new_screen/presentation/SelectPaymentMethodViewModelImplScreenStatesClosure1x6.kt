/*
 * Builds the label for the promo codes not shown by nesting a pluralized count inside the
 * promo_codes_more string.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.jvm.internal.Lambda
import ru.pridano.customer.R

internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x6(
  private val viewModel: SelectPaymentMethodViewModelImpl,
) : Lambda<String>(1), Function1<Int, String> {
  /**
   * With a count of 5, the value 2 selects the plural form and also fills it in.
   */
  override fun invoke(count: Int): String =
      viewModel.resourceManager.context.getString(
          R.string.promo_codes_more,
          // Promo codes beyond the first three
          viewModel.resourceManager.context.resources.getQuantityString(
              R.plurals.promo_codes,
              count - 3,
              count - 3,
          ),
      )
}
