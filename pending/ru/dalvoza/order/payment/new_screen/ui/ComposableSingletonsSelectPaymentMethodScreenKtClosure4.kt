package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.runtime.Composable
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
 * Same ready state as the loading variant, but with inline empty lambdas and no delivery method
 * model at all.
 */
internal val ComposableSingletonsSelectPaymentMethodScreenKtClosure4: @Composable () -> Unit = {
    val onBackClick = {}
    val subtotals = SubtotalFactory.createSubtotals()
    val paymentMethods = PaymentMethodsProvider.defaultPaymentMethods()
    val promoCodeState = PromoCodeViewState(
        promoCodes = listOf(),
        promoCodeInputValue = "",
        false,
        onPromoCodeInputValueChange = {},
        onPromoCodeApply = {},
    )
    val moneyFormatter = MoneyFormatter()
    val receiverState = RecipientState(
        phone = null,
        greetings = null,
        selected = true,
        greetingsBuyer = true,
        moneyFormatter = moneyFormatter,
        onSelectedChange = {},
        onGreetingsBuyerChange = {},
        onPhoneChange = {},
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
            onSaveForFriendCheckboxClick = {},
            onPayClick = {},
            payEnabled = false,
            savedAddresses = deliveryAddresses,
            deliveryMethodName = "Корзине",
            {},
            {},
            {},
            {},
            checkoutDeliveryMode = checkoutDeliveryMode,
            deliveryMode = checkoutDeliveryMode,
            deliveryMethods = null,
            summary = sampleSummary,
            onSummaryClick = {},
            showSummary = true,
            onGoToDelivery = {},
            lastName = "Ivanov",
            isUserAuthed = true,
            spendBonusesState = fakeSpendBonusesState(),
        ),
    )
}
