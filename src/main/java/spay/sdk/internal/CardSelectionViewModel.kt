/*
 * Shows the order's cards, read once at construction, with one of them marked as chosen. A tap
 * changes only uiState. Confirm writes the chosen card's number into the store's outcome, and
 * Dismiss and construction rebuild from paymentCardIndex, which reads that number back, so a
 * choice left unconfirmed is dropped.
 */
package spay.sdk.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ActionHandler
import app.di3.CardItem
import app.di3.SessionStore
import common.ClientData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.domain.model.response.ListOfCardsResponseBody
import spay.sdk.domain.model.response.PaymentToolInfo

/**
 * The card list's model: the customer's cards of the payment's order screen with the chosen one
 * marked. A tapped card is chosen on the list and the order screen comes back; the payment takes
 * it as its card when the screen goes ([CardSelectionState.Confirm]), and each showing of the
 * screen starts from the payment's card ([CardSelectionState.Dismiss]).
 */
internal class CardSelectionViewModel(
    private val store: SessionStore,
    sPayDataContract: SPayDataContract,
    val sPaySdkReducer: ActionHandler,
) : ViewModel() {

    data class UiState(val cards: List<CardItem>, val selectedIndex: Int)

    /**
     * Read only at construction; it is null when the sheet is not in the card-list state, which
     * sends the cards to the cache and the mode to Default.
     */
    private val cardsScreen = store.getState().state as? BnplUiState.OrderScreenSelectCard
    private val listOfCards: ListOfCardsResponseBody? = cardsScreen?.listOfCards ?: sPayDataContract.getCachedListOfCards()?.data

    /** The mode of the order screen that the card list was opened from. */
    val selectedPaymentMode: ScreenMode = cardsScreen?.mode ?: ScreenMode.Default
    private val paymentTools: List<PaymentToolInfo> = listOfCards?.paymentToolInfo.orEmpty()

    /**
     * Starts on the payment's card, worked out before any tap.
     */
    private val uiState = MutableStateFlow(render(paymentCardIndex()))
    val state: StateFlow<UiState> = uiState.asStateFlow()

    /**
     * The customer's name from userInfo, first and last joined by one space with missing parts
     * dropped; null without userInfo, and fixed after construction.
     */
    val clientData: StateFlow<ClientData?> = MutableStateFlow(
        listOfCards?.userInfo?.let { ClientData(listOfNotNull(it.firstName, it.lastName).joinToString(" ")) },
    ).asStateFlow()

    fun handleEvent(event: CardSelectionState) {
        when (event) {
            is CardSelectionState.CardSelected -> {
                uiState.value = render(event.selectedCardPosition.position)
                // Launched in viewModelScope, so it is cancelled once this view model is cleared.
                viewModelScope.launch(block = SaveCardSelectedPosition(this))
            }
            CardSelectionState.Dismiss -> uiState.value = render(paymentCardIndex())
            // An index outside the list, as happens with no cards, stores nothing.
            CardSelectionState.Confirm -> paymentTools.getOrNull(uiState.value.selectedIndex)?.let { card ->
                store.setState(store.getState().copy(selectedCardNumber = card.cardNumber))
            }
        }
    }

    /** The payment's card: the one chosen before, else the customer's main card, else the first. */
    private fun paymentCardIndex(): Int {
        val chosen = store.getState().selectedCardNumber
        // For cards [A, B(priority), C]: a stored number matching C gives 2, and no match or a
        // null number gives 1; with no priority card, indexOfFirst's -1 becomes 0.
        return paymentTools.indexOfFirst { chosen != null && it.cardNumber == chosen }
            .takeIf { it >= 0 } ?: paymentTools.indexOfFirst { it.priorityCard }.coerceAtLeast(0)
    }

    private fun render(selectedIndex: Int) = UiState(
        paymentTools.mapIndexed { index, card ->
            val selected = index == selectedIndex
            CardItem(
                id = card.paymentId,
                title = card.productName.orEmpty(),
                subtitle = card.cardNumber.orEmpty(),
                first = if (selected) R.color.spay_card_selected else R.color.spay_card,
                second = if (selected) R.drawable.spay_ic_card_selected else R.drawable.spay_ic_card_unselected,
            )
        },
        selectedIndex,
    )
}
