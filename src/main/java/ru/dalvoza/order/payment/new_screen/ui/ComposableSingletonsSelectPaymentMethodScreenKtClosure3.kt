/*
 * Renders SelectPaymentMethodScreen once with a fixed, fully populated PaymentState.Ready built
 * from sample factories and literal values. The lambda builds each part in turn: subtotals,
 * payment methods, an empty promo-code block, a recipient block with neither user nor guest, and a
 * one-item product list. It then hands all of them to Ready in a single call. Most callbacks are
 * the shared no-op singleton objects from this package, while onPaymentMethodSelected, onPayClick
 * and onButtonActionClick are inline empty lambdas. Unlike Closure4, it passes a non-null
 * DeliveryMethodsViewModel that carries an error message and a Delivery state marked available
 * with a null address. No remember is used, so every recomposition of this lambda calls the
 * factories again.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.runtime.Composable
import app.delivery2.DeliveryMethodsViewModel
import app.delivery2.DeliveryState2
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
 * The total is a preformatted string that is not derived from the subtotals list, so changing
 * SubtotalFactory output still leaves 13 250 ₽ on screen. Several arguments bind by position: the
 * false in PromoCodeViewState, onBackClick as the screen's first parameter, and the four callbacks
 * after clickableTitleProductsText. Those four fill Ready's next four declared parameters in
 * order: two with no argument, then one taking DeliveryMode, then one taking DeliveryType2.
 * Reordering those declarations moves them. selectDeliveryType and lastPickupDeliveryType both
 * receive CourierDelivery.
 */
internal val ComposableSingletonsSelectPaymentMethodScreenKtClosure3: @Composable () -> Unit = {
    val onBackClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x1
    val subtotals = SubtotalFactory.createSubtotals()
    val paymentMethods = defaultPaymentMethods()
    val promoCodeState = PromoCodeViewState(
        promoCodes = listOf(),
        promoCodesRemainingButtonTitle = "",
        false,
        onApplyPromoCodeClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x2,
        onExpandClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x3,
    )
    val moneyFormatter = MoneyFormatter()
    val receiverState = RecipientState(
        user = null,
        guest = null,
        isGuestSelect = true,
        isError = true,
        viewFormatter = moneyFormatter,
        onGuestStatusClicked = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x4,
        onGuestClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x5,
        onUserClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x6,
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
            onOfferLinkClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x10,
            onDiscountDetails = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x11,
            isLoaderVisible = false,
            productItems = deliveryAddresses,
            clickableTitleProductsText = "Корзине",
            ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x12,
            ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x13,
            ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x14,
            ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x15,
            selectDeliveryType = checkoutDeliveryMode,
            lastPickupDeliveryType = checkoutDeliveryMode,
            deliveryMethodsViewModel = DeliveryMethodsViewModel(
                error = "Выберите магазин",
                selectedDeliveryType = DeliveryState2.Delivery(isDeliveryAvailable = true,
                    address = null,
                ),
            ),
            summaryViewModel = sampleSummary,
            onApplyOrderClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x16,
            isSelectPaymentErrorVisible = true,
            onAddConsultant = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x17,
            consultantName = "Ivanov",
            isConsultantVisible = true,
            spendBonusesState = fakeSpendBonusesState(),
        ),
    )
}
