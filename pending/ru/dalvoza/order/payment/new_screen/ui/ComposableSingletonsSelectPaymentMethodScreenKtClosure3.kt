package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.runtime.Composable
import app.delivery2.DeliveryMethodsViewModel
import app.delivery2.DeliveryState2
import app.delivery2.DeliveryType2
import immutable.ImmutableLists
import ru.dalvoza.cart.bonus.fakeSpendBonusesState
import ru.dalvoza.cart.promocodes.PromoCodeViewState
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.order.payment.new_screen.presentation.PaymentMethodsProvider
import ru.dalvoza.order.payment.new_screen.presentation.PaymentState
import ru.dalvoza.order.payment.new_screen.presentation.SubtotalFactory
import ru.pridano.design.compose.designsystem.cart.fakeBaseItemState
import ru.pridano.design.compose.designsystem.summary.sampleSummary

/**
 * Renders the screen in its ready state with fixed sample data and no-op callbacks, including a
 * delivery method list that is still loading.
 */
internal val ComposableSingletonsSelectPaymentMethodScreenKtClosure3: @Composable () -> Unit = {
    val onBackClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x1
    val subtotals = SubtotalFactory.createSubtotals()
    val paymentMethods = PaymentMethodsProvider.defaultPaymentMethods()
    val promoCodeState = PromoCodeViewState(
        promoCodes = listOf(),
        promoCodeInputValue = "",
        false,
        onPromoCodeInputValueChange = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x2,
        onPromoCodeApply = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x3,
    )
    val moneyFormatter = MoneyFormatter()
    val receiverState = RecipientState(
        phone = null,
        greetings = null,
        selected = true,
        greetingsBuyer = true,
        moneyFormatter = moneyFormatter,
        onSelectedChange = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x4,
        onGreetingsBuyerChange = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x5,
        onPhoneChange = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x6,
        onGreetingsChange = {},
        placeholderGreetingsBuyer = "заполнить данные покупателя",
        isUserAuthed = true,
    )
    val deliveryAddresses = ImmutableLists(
        fakeBaseItemState(),
    )
    val checkoutDeliveryMode = DeliveryType2.CourierDelivery
    SelectPaymentMethodScreen(
        onBackClick,
        state = PaymentState.ReadyState(
            totalPayment = "13 250 ₽",
            subtotals = subtotals,
            paymentMethods = paymentMethods,
            promoCodeState = promoCodeState,
            receiverState = receiverState,
            showAgreementText = true,
            onAgreementClick = {},
            onSaveForFriendClick = {},
            onSaveForFriendCheckboxClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x10,
            onPayClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x11,
            payEnabled = false,
            savedAddresses = deliveryAddresses,
            deliveryMethodName = "Корзине",
            ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x12,
            ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x13,
            ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x14,
            ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x15,
            checkoutDeliveryMode = checkoutDeliveryMode,
            deliveryMode = checkoutDeliveryMode,
            deliveryMethods = DeliveryMethodsViewModel(
                title = "Выберите магазин",
                state = DeliveryState2.Delivery2(isLoading = true,
                    methods = null,
                ),
            ),
            summary = sampleSummary,
            onSummaryClick = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x16,
            showSummary = true,
            onGoToDelivery = ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x17,
            lastName = "Ivanov",
            isUserAuthed = true,
            spendBonusesState = fakeSpendBonusesState(),
        ),
    )
}
