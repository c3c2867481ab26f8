/*
 * Mirrors the session store and the data contract into private state flows, and derives every
 * screen flow from them by map or combine. Two coroutines in viewModelScope feed that state: one
 * takes the card list, the chosen card and the payment error from each store outcome, and the
 * other takes the instalment plan. The click handlers read the current values of the same flows,
 * so paying uses the same card that the card block shows. The instalment choice is a local toggle
 * that matters only while the plan enables instalments.
 */
package spay.sdk.internal

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ActionHandler
import app.di3.PaymentProcessor
import app.di3.PaymentTokenWithOrderIdParams
import app.di3.SessionStore
import app.di3.UiText
import common.ClientData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody
import spay.sdk.domain.model.response.BnplButtonData
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.ListOfCardsResponseBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentToolInfo

/**
 * The order screen's model: the merchant and the customer of the payment, the card it is paid
 * with (the one the customer chose, else the main card; several cards not yet chosen from show as
 * a wallet), the instalment button, the gateway's refusal of the payment; and the screen's
 * actions: pay with the card, cancel, turn the instalments on or off.
 */
internal class OrderFragmentViewModel(
    private val store: SessionStore,
    private val sPayDataContract: SPayDataContract,
    private val sPaySdkReducer: ActionHandler,
    private val paymentProcessor: PaymentProcessor,
    val metricUtil: MetricUtil,
) : ViewModel() {

    data class MerchantInfo(val name: UiText, val logo: String?)

    /** How many cards the customer can pay with. */
    enum class CardCount { ONE_CARD, SEVERAL_CARDS }

    /** The payment's card block: [errorMessage] is its title, [textRes] formats [md] (and the count). */
    data class CardState(
        @PluralsRes val cardsPluralsRes: Int?,
        val errorMessage: UiText,
        val cardsCount: Int?,
        @StringRes val textRes: Int,
        val md: String,
        val logoUrl: String?,
    )

    /** The pay button's block: its amount title and, with instalments, their count, first payment and button. */
    data class PaymentState(
        val titleAmount: UiText? = null,
        val bnplPaymentsCount: String? = null,
        val bnplInitialPaymentAmount: Long? = null,
        val enableBnplLayout: Boolean = false,
        val bnplUrl: BnplButtonData? = null,
    )

    /** Whether a feature is turned on for the payment. */
    interface EditProfileManager {
        fun isSupported(mode: EditProfileRouter.Mode): Boolean
    }

    /**
     * A mutable holder, so a manager can be set after construction; it starts empty.
     */
    class EditProfileManagerHolder(var editProfileManager: EditProfileManager? = null)

    val navigator = NavigationCommand.Navigator(sPaySdkReducer)
    val editProfileManagerHolder = EditProfileManagerHolder()

    /**
     * Stays null until a select-card state or the cached list supplies cards; every card-related
     * flow derives from it.
     */
    private val listOfCards = MutableStateFlow<ListOfCardsResponseBody?>(null)
    val paymentMethodsState: StateFlow<ListOfCardsResponseBody?> = listOfCards
    val paidBnplTitleType = MutableStateFlow<UiText?>(null)
    val bnplInitialPaymentAmount = MutableStateFlow<Long?>(null)
    /**
     * The store's selected card number, replaced on every outcome, with null included.
     */
    private val chosenCardNumber = MutableStateFlow<String?>(null)
    private val payError = MutableStateFlow<UiText?>(null)
    /**
     * Local toggle that starts false; only onBnplClick changes it.
     */
    private val bnplSelected = MutableStateFlow(false)
    private val bnplPlan = MutableStateFlow<PaymentPlanBnplResponseBody?>(null)
    /**
     * A null list and a null tool list both become an empty list, so card lookups need no null
     * checks.
     */
    private val cards: Flow<List<PaymentToolInfo>> = listOfCards.map { it?.paymentToolInfo.orEmpty() }

    /**
     * Recomputed when either the cards or the chosen number changes; it is null when there is no
     * card at all.
     */
    val initDataFlow: Flow<CardState?> = combine(cards, chosenCardNumber) { tools, chosen -> cardState(tools, chosen) }
    /**
     * Joins the first and last name with a space and skips missing parts: a lone "Ann" gives
     * "Ann", and both parts missing give an empty name, not null.
     */
    val clientDataFlow: Flow<ClientData?> = listOfCards.map { cards ->
        cards?.userInfo?.let { ClientData(listOfNotNull(it.firstName, it.lastName).joinToString(" ")) }
    }
    /**
     * Emits nothing until the first non-null card list arrives.
     */
    val merchantLogoFlow: Flow<MerchantInfo> = MerchantInfoFlow(listOfCards.filterNotNull())
    val clientNameFlow: Flow<CardCount> = CardCountFlow(sPayDataContract.orderScreenDataFlow())
    val isVisibleBnpl: Flow<Boolean> = SeveralCardsFlow(clientNameFlow)
    /**
     * The instalment block shows only when the plan enables it. With no plan or a disabled one,
     * the selection and the subtitle are null and the block is hidden, even if the toggle was left
     * on.
     */
    val selectedCardAmountFlow: Flow<BnplState?> = combine(bnplPlan, bnplSelected) { plan, selected ->
        val offered = plan?.isBnplEnabled == true
        BnplState(
            bnpl = plan?.buttonBnpl,
            isBnplSelected = selected.takeIf { offered },
            isVisible = offered,
            text = UiText.Resource(R.string.spay_bnpl_on_button_subtitle, emptyList()).takeIf { offered && selected },
        )
    }
    /**
     * Exposes the payment error as is; nothing in this class sets it back to null.
     */
    val selectedCardFlow: Flow<UiText?> = payError
    /**
     * The choose-card hint appears only with two or more cards.
     */
    val selectedCardNameFlow: Flow<UiText?> = cards.map { tools ->
        UiText.Resource(R.string.spay_order_choose_card_hint, emptyList()).takeIf { tools.size > 1 }
    }

    init {
        viewModelScope.launch {
            // Each outcome is applied in order: the cards first, so the cached fallback below runs
            // only when the store has not supplied a list.
            store.getStateFlow().collect { outcome ->
                (outcome.state as? BnplUiState.OrderScreenSelectCard)?.let { listOfCards.value = it.listOfCards }
                // Tries the cached list on every outcome for as long as the list is still null.
                if (listOfCards.value == null) listOfCards.value = sPayDataContract.getCachedListOfCards()?.data
                chosenCardNumber.value = outcome.selectedCardNumber
                (outcome.state as? BnplUiState.ShowPayResultError)?.let { error ->
                    payError.value = UiText.Text((error.sPayApiError as? ErrorEntity.ApiError)?.description.orEmpty())
                }
            }
        }
        viewModelScope.launch {
            // Only non-null plans replace the current one, so a later null keeps the previous
            // plan.
            sPayDataContract.orderScreenDataFlow().collect { data -> data?.paymentPlanBnplResponseBody?.let { bnplPlan.value = it } }
        }
    }

    /** Pays with the payment's card: asks the gateway for its token, with instalments if turned on. */
    fun onPayClick() {
        // With no card available the click does nothing.
        val card = paymentCard(listOfCards.value?.paymentToolInfo.orEmpty(), chosenCardNumber.value) ?: return
        // Sends the session, the invoice, the chosen card's payment id and the toggle's current
        // value.
        val body = PaymentTokenWithOrderIdRequestBody(sPayDataContract.sessionId(), sPayDataContract.bankInvoiceId(), card.paymentId, bnplSelected.value)
        // Hands the request to the processor together with the IO dispatcher; the click itself
        // returns at once.
        viewModelScope.launch { paymentProcessor.e(PaymentTokenWithOrderIdParams(sPayDataContract.authorization(), body), Dispatchers.IO) }
    }

    fun onCancelClick() = sPaySdkReducer.handle(PaymentEvent.Cancel)

    fun onBnplClick() {
        // Does nothing unless the plan enables instalments; otherwise each tap flips the choice.
        if (bnplPlan.value?.isBnplEnabled == true) bnplSelected.value = !bnplSelected.value
    }

    private fun paymentCard(tools: List<PaymentToolInfo>, chosen: String?): PaymentToolInfo? =
        tools.firstOrNull { chosen != null && it.cardNumber == chosen } ?: tools.firstOrNull { it.priorityCard } ?: tools.firstOrNull()

    private fun cardState(tools: List<PaymentToolInfo>, chosen: String?): CardState? {
        val card = paymentCard(tools, chosen) ?: return null
        val title = UiText.Text(card.productName.orEmpty())
        // Takes the last four digits; a shorter or missing number gives whatever there is, down to
        // empty.
        val digits = card.cardNumber.orEmpty().takeLast(CARD_DIGITS)
        // Uses the wallet view only when nothing was chosen and several cards exist: with 3 cards
        // it shows the main card plus a count of 2 others.
        return if (chosen == null && tools.size > 1) {
            CardState(R.plurals.spay_order_cards, title, tools.size - 1, R.string.spay_order_wallet_card_info, digits, null)
        } else {
            CardState(null, title, null, R.string.spay_order_card_number, digits, null)
        }
    }

    private companion object {
        const val CARD_DIGITS = 4
    }
}
