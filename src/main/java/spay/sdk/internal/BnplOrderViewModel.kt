/*
 * Builds the display state for a buy-now-pay-later order screen from the order data flow, and
 * routes the screen's user events to analytics and navigation. The order response is mapped into a
 * payment plan, then into a list of graph steps, a header total and a currency. Each of these is
 * held in an eagerly started StateFlow that begins at null. Construction requires the stored
 * session state to already be the order-screen-data state.
 */
package spay.sdk.internal

import app.di3.ActionHandler
import app.di3.ActionReporter
import app.di3.AgreementLinksParams
import app.di3.GetAgreementLinksTitlesUseCase
import app.di3.OtpErrorMessages
import app.di3.UiText.Text as PlainText
import app.di3.FeaturesHandler
import app.di3.SessionStore
import app.di3.UiText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.R

/**
 * Owns the screen's derived flows; its only inputs are the data contract's order flow, the session
 * store and UI events.
 */
internal class BnplOrderViewModel(
    dynatraceUtil: ActionReporter,
    sPayDataContract: SPayDataContract,
    private val sPayStorage: SessionStore,
    private val sPaySdkReducer: ActionHandler,
    private val featuresHandler: FeaturesHandler,
    private val getAgreementLinksTitlesUseCase: GetAgreementLinksTitlesUseCase,
) : BaseReducerViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {

    private val orderScreenData: Flow<OrderScreenDataResponse?> = sPayDataContract.orderScreenDataFlow()

    /**
     * Eager sharing starts collecting as soon as the view model exists, so subscribers see null
     * until the first order data arrives.
     */
    val paymentPlan = orderScreenData
        .map { it?.paymentPlanBnplResponseBody }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)


    /**
     * Turns each plan payment into one graph row, keeping the plan's order; a null plan, graph or
     * payment list yields null rather than an empty list.
     */
    val paymentsList: StateFlow<List<BnplGraphStep>?> = paymentPlan.map {
        it?.graphBnpl?.payments?.mapIndexed { index, bnplPayment ->
            BnplGraphStep(
                title = if (index == 0) {
                    // Only the first row gets a fixed resource title instead of a date.
                    OtpErrorMessages.textOf(R.string.spay_bnpl_graph_first_item_write_off)
                } else {
                    // Every later row is titled with the payment's date string, shown as it
                    // arrives.
                    PlainText(bnplPayment.date)
                },
                amount = bnplPayment.amount,
                currency = bnplPayment.currencyCode,
                isBold = index == 0,
                isLast = index == (it.graphBnpl.payments.size - 1),
            )
        }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * The header is recomputed from the row list whenever the rows change.
     */
    private val paymentsHeader = paymentsList
        .map { it?.paymentsHeaderOf() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val graphBnplTotal = paymentsList
        .map { it?.size.toString() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    // Link titles are loaded before the parsed text is emitted
    val agreementConditions: StateFlow<LinkedText?> = paymentPlan.map {
        it?.offerText?.let {
            it.parseRangeTagsIntoText()
        }?.also {
            getAgreementLinksTitlesUseCase(AgreementLinksParams(it.titles))
        }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * The currency comes from the card list's order amount, not from the payment plan.
     */
    private val currency = orderScreenData
        .map { it?.listOfCardsResponseBody?.orderAmount?.currency }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Because both sources start at null, a State(null, null) is emitted before any data arrives.
     */
    private val combineState = combine(
        paymentsHeader,
        currency,
        ::State,
    )
    val state = combineState
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )

    /**
     * Fails construction when the session is in any other state.
     */
    init {
        if (sPayStorage.getState().state !is BnplUiState.OrderScreenData) {
            throw IllegalStateException("Wrong Outcome state: ${sPayStorage.getState()}")
        }
    }


    /**
     * Back and Close run on the main dispatcher. Appear, Disappear and ApproveClick only record
     * analytics.
     */
    fun handleEvent(event: BnplViewEvent) {
        when (event) {
            BnplViewEvent.Back ->
                viewModelScope.launch(Dispatchers.Main) {
                    closeBack()
                }

            BnplViewEvent.Close ->
                viewModelScope.launch(Dispatchers.Main) {
                    closeFlow()
                }

            BnplViewEvent.Appear -> {
                trackEvent(
                    AnalyticsEvent.LC_BNPL_VIEW_APPEARED,
                    AnalyticsScreen2.BNPL_VIEW,
                    ScreenSource.LC
                )
            }

            BnplViewEvent.Disappear -> {
                trackEvent(
                    AnalyticsEvent.LC_BNPL_VIEW_DISAPPEARED,
                    AnalyticsScreen2.BNPL_VIEW,
                    ScreenSource.LC
                )
            }

            is BnplViewEvent.Touch -> {
                // Link index 0 logs a contract touch and 1 logs an agreement touch. Any other
                // index logs nothing but still opens the agreement screen.
                when (event.linkIndex) {
                    0 -> trackEvent(
                        AnalyticsEvent.TOUCH_CONTRACT_VIEW,
                        AnalyticsScreen2.BNPL_VIEW,
                        ScreenSource.TOUCH
                    )

                    1 -> trackEvent(
                        AnalyticsEvent.TOUCH_AGREEMENT_VIEW,
                        AnalyticsScreen2.BNPL_VIEW,
                        ScreenSource.TOUCH
                    )
                }

                // Opens the agreement screen in agreement mode with the touched link's URL.
                sPaySdkReducer.handle(
                    PaymentEvent.ShowOrderBnplAgreementScreenEvent(
                        ScreenMode.BnplAgreement,
                        event.url
                    )
                )
            }

            BnplViewEvent.ApproveClick -> {
                trackEvent(
                    AnalyticsEvent.TOUCH_APPROVE_BNPL,
                    AnalyticsScreen2.BNPL_VIEW,
                    ScreenSource.TOUCH
                )
            }
        }
    }


    /**
     * Empty lists give a sum of 0 with no currency. One or two rows give the last row's amount.
     * Longer lists multiply the second row's amount by the count of non-bold rows and add the
     * first row's amount. For example, rows of 2500, 2500, 2500 and 2500 give 2500 × 3 + 2500 =
     * 10000.
     */
    private fun List<BnplGraphStep>.paymentsHeaderOf(): BnplSum {
        return when {
            this.isEmpty() -> BnplSum(
                0,
                null
            )

            (this.size) <= 2 -> BnplSum(
                sum = last().amount, currency = last().currency
            )

            else -> BnplSum(
                sum = get(1).amount * this.count { !it.isBold } + get(0).amount,
                currency = get(0).currency
            )
        }
    }

    /**
     * Combined view state: the header sum and the order currency.
     */
    data class State(
        val paymentsHeader: BnplSum?,
        val currency: String?
    )

    /**
     * isBold and isLast are derived from the row's position in the list, not from the payment
     * itself.
     */
    data class BnplGraphStep(
        val title: UiText,
        val amount: Long,
        val currency: String,
        val isBold: Boolean,
        val isLast: Boolean
    )


    /**
     * The currency is null only for an empty payment list.
     */
    data class BnplSum(val sum: Long, val currency: String?)


}
