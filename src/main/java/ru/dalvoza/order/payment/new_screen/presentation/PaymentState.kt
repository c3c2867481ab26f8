/*
 * Models the payment screen as one of three states: loading, ready, or failed with a retry action.
 * The ready state bundles every rendered value with the callbacks the UI invokes, so the screen
 * both draws from it and reports user actions back through it. Its fields are read-only, so any
 * change needs a new instance.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import kotlinx.collections.immutable.ImmutableList as BannerCollection
import app.delivery2.DeliveryMethodsViewModel
import app.delivery2.DeliveryMode
import app.delivery2.DeliveryType2
import ru.dalvoza.cart.bonus.SpendBonusesState
import ru.dalvoza.cart.promocodes.PromoCodeViewState
import ru.dalvoza.order.payment.new_screen.ui.RecipientState
import ru.pridano.design.compose.designsystem.cart.BaseItemState
import ru.pridano.design.compose.designsystem.summary.SummaryViewModel

internal sealed interface PaymentState {

    /**
     * A singleton object with no data, so every loading state is the same instance.
     */
    object LoadingState : PaymentState
    /**
     * Because it holds lambdas, data-class equality compares these function references too, so two
     * Ready values with equal data but new lambda instances are not equal.
     */
    data class Ready(
        val total: String,
        val subtotals: List<SubtotalViewModel>,
        val paymentMethods: List<PaymentMethodViewModel>,
        val promoCodeViewState: PromoCodeViewState,
        val recipientState: RecipientState,
        val payButtonEnabled: Boolean,
        val onPaymentMethodSelected: (PaymentMethodViewModel) -> Unit,
        val onPayClick: () -> Unit,
        val onOfferLinkClick: () -> Unit,
        val onDiscountDetails: () -> Unit,
        val isLoaderVisible: Boolean,
        val productItems: BannerCollection<BaseItemState>,
        val clickableTitleProductsText: String,
        val onTitleTextClick: () -> Unit,

        val onButtonChangeAddress: () ->Unit,
        val updateSelectedTabs: (DeliveryMode) -> Unit,
        val updateSelectedDeliveryType: (DeliveryType2) -> Unit,
        val selectDeliveryType: DeliveryType2,
        val lastPickupDeliveryType : DeliveryType2,
        val deliveryMethodsViewModel: DeliveryMethodsViewModel?,

        val summaryViewModel: SummaryViewModel,
        val onApplyOrderClick : () -> Unit,

        val isSelectPaymentErrorVisible : Boolean,

        val onAddConsultant: () -> Unit,
        val consultantName: String?,
        val isConsultantVisible: Boolean,
        val spendBonusesState: SpendBonusesState,

        ) : PaymentState

    /**
     * Carries the thrown cause together with the callback for the retry action.
     */
    data class Error(val error: Throwable, val onRetryClick: () -> Unit) : PaymentState
}
