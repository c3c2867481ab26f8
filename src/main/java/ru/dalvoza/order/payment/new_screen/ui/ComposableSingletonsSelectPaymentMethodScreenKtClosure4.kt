/*
 * Renders SelectPaymentMethodScreen with the same sample PaymentState.Ready values as Closure3,
 * differing in two ways. Every callback here is an inline empty lambda rather than one of the
 * shared singleton objects. deliveryMethodsViewModel is null, so the screen gets neither the
 * delivery-method error message nor a selected delivery state. The recipient block still has no
 * user or guest, with guest selection, the error flag and the action button all turned on.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.runtime.Composable
import app.delivery2.DeliveryType2
import kotlinx.collections.immutable.persistentListOf as ImmutableLists
import ru.dalvoza.cart.bonus.fakeSpendBonusesState
import ru.dalvoza.cart.promocodes.PromoCodeViewState
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.order.payment.new_screen.presentation.defaultPaymentMethods
import ru.dalvoza.order.payment.new_screen.presentation.PaymentState
import ru.dalvoza.order.payment.new_screen.presentation.SubtotalFactory
import ru.pridano.design.compose.designsystem.cart.fakeBaseItemState
import ru.pridano.design.compose.designsystem.summary.sampleSummary

/**
 * As in Closure3, the hardcoded total ignores the computed subtotals, and both delivery-type
 * fields get CourierDelivery. The four unnamed lambdas after clickableTitleProductsText bind by
 * position to Ready's next four parameters. Reordering those declarations would reassign them
 * without a compile error wherever the function types still match.
 */
internal val ComposableSingletonsSelectPaymentMethodScreenKtClosure4: @Composable () -> Unit = {
    val onBackClick = {}
    val subtotals = SubtotalFactory.createSubtotals()
    val paymentMethods = defaultPaymentMethods()
    val promoCodeState = PromoCodeViewState(
        promoCodes = listOf(),
        promoCodesRemainingButtonTitle = "",
        false,
        onApplyPromoCodeClick = {},
        onExpandClick = {},
    )
    val moneyFormatter = MoneyFormatter()
    val receiverState = RecipientState(
        user = null,
        guest = null,
        isGuestSelect = true,
        isError = true,
        viewFormatter = moneyFormatter,
        onGuestStatusClicked = {},
        onGuestClick = {},
        onUserClick = {},
        onButtonActionClick = {},
        buttonActionName = "заполнить данные покупателя",
        isButtonActionVisible = true,
    )
    val deliveryAddresses = ImmutableLists(
        fakeBaseItemState(),
    )
    val checkoutDeliveryMode = DeliveryType2.CourierDelivery
    SelectPaymentMethodScreen(
        onBackClick,
        state = PaymentState.Ready(
            total = "13 250 ₽",
            subtotals = subtotals,
            paymentMethods = paymentMethods,
            promoCodeViewState = promoCodeState,
            recipientState = receiverState,
            payButtonEnabled = true,
            onPaymentMethodSelected = {},
            onPayClick = {},
            onOfferLinkClick = {},
            onDiscountDetails = {},
            isLoaderVisible = false,
            productItems = deliveryAddresses,
            clickableTitleProductsText = "Корзине",
            {},
            {},
            {},
            {},
            selectDeliveryType = checkoutDeliveryMode,
            lastPickupDeliveryType = checkoutDeliveryMode,
            deliveryMethodsViewModel = null,
            summaryViewModel = sampleSummary,
            onApplyOrderClick = {},
            isSelectPaymentErrorVisible = true,
            onAddConsultant = {},
            consultantName = "Ivanov",
            isConsultantVisible = true,
            spendBonusesState = fakeSpendBonusesState(),
        ),
    )
}
