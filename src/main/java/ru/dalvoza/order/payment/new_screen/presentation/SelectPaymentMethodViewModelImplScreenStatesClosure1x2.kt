/*
 * Builds the ordered subtotal rows for the ready payment screen as the body of a lazy sequence. It
 * reads amounts from the cart and the selected payment option and formats them through the view
 * model's resource manager. The first row is always emitted, and each later row appears only when
 * its amount is non-zero. Discount rows prefix the formatted price with a minus sign and differ in
 * colour.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.sequences.SequenceScope
import app.locale.quantityString
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract
import ru.pridano.customer.R

/**
 * Returns a suspend block for a sequence builder, so rows are produced only as the sequence is
 * iterated. Amounts equal to 0.0 become null through takeIf, and that is what skips their rows; a
 * missing selected payment option also gives null. For example, products with quantities 2 and 3
 * give a cartSize of 5, which both picks the plural form and fills in its number.
 */
internal fun SelectPaymentMethodViewModelImplScreenStatesClosure1x2(
  viewModel: SelectPaymentMethodViewModelImpl,
  state: PaymentScreenContract.State.Ready,
): suspend SequenceScope<SubtotalViewModel>.() -> Unit = {
  val cart = state.cart
  val cartSize = cart.products.sumOf { it.sizeQuantity.quantity }
  val deliveryPrice = cart.totalBeforeDiscount
  val totalDiscount = cart.itemsDiscountAmount.takeIf { it != 0.0 }
  val bonusPoints = cart.promoDiscountAmount.takeIf { it != 0.0 }
  val loyaltyDiscount = state.selectedPaymentOption?.optionDiscountAmount?.takeIf { it != 0.0 }
  // Subtotal
  yield(
      SubtotalViewModel(
          title =
              viewModel.resourceManager.getString2(
                  R.string.select_payment_method_new_subtotal_items_title,
                  viewModel.resourceManager.context.quantityString(
                      R.plurals.product,
                      cartSize,
                      cartSize,
                  ),
              ),
          price = viewModel.resourceManager.formatPrice(deliveryPrice),
          color = SubtotalViewModel.ColorValue.BLACK,
          type = SubtotalViewModel.Type.TEXT,
      ),
  )

  if (totalDiscount != null) {
    yield(
        SubtotalViewModel(
            title =
                viewModel.resourceManager.getString2(
                    R.string.select_payment_method_new_subtotal_items_discount_title,
                ),
            price = "- ${viewModel.resourceManager.formatPrice(totalDiscount)}",
            color = SubtotalViewModel.ColorValue.RED,
            type = SubtotalViewModel.Type.TEXT,
        ),
    )
  }
  if (bonusPoints != null) {
    // A promo discount yields two rows: the green amount, then a details button row with an empty
    // price.
    yield(
        SubtotalViewModel(
            title =
                viewModel.resourceManager.getString2(R.string.select_payment_method_promo_discount),
            price = "- ${viewModel.resourceManager.formatPrice(bonusPoints)}",
            color = SubtotalViewModel.ColorValue.GREEN,
            type = SubtotalViewModel.Type.TEXT,
        ),
    )
    yield(
        SubtotalViewModel(
            title =
                viewModel.resourceManager.getString2(R.string.select_payment_method_discount_details),
            price = "",
            color = SubtotalViewModel.ColorValue.RED,
            type = SubtotalViewModel.Type.BUTTON_DETAILS,
        ),
    )
  }
  if (loyaltyDiscount != null) {
    // The payment-option discount comes last and stays black, unlike the other discount rows.
    yield(
        SubtotalViewModel(
            title =
                viewModel.resourceManager.getString2(
                    R.string.select_payment_method_new_subtotal_payment_method_discount_title,
                ),
            price = "- ${viewModel.resourceManager.formatPrice(loyaltyDiscount)}",
            color = SubtotalViewModel.ColorValue.BLACK,
            type = SubtotalViewModel.Type.TEXT,
        ),
    )
  }
}
