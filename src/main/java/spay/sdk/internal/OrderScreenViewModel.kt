/*
 * Holds state for an order screen web view. The current Outcome must be OrderScreenData, and its
 * uri seeds searchQuery in init. screenState combines the SDK data flow with searchQuery and is
 * shared eagerly. isValid matches strings against the query, and handleEvent turns web view events
 * into analytics, a back event for the reducer, or a share message that carries the query.
 */
package spay.sdk.internal

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import spay.sdk.R
import app.di3.OneShot
import spay.sdk.core.SPaySdkReducer
import spay.sdk.core.Storage
import app.di3.UiText

internal class OrderScreenViewModel(
    sPayDataContract: SPayDataContract,
    val sPaySdkReducer: SPaySdkReducer,
    val sPayStorage: Storage,
    dynatraceUtil: MetricUtil,
) : BaseReducerViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer), ProductEntryPoint.UrlProcessor {

    private val _searchQuery = MutableStateFlow<String?>(null)
    val searchQuery = _searchQuery.asStateFlow()

    val shareMessageFlow = MutableStateFlow<OneShot<UiText>?>(null)
    val shareMessage = shareMessageFlow.asStateFlow()

    /**
     * Eagerly starts collecting at once in viewModelScope. The value stays null until combine
     * first produces a result, which needs every input to have emitted.
     */
    val screenState = combine(sPayDataContract.dataFlow(), searchQuery, AgreementTitleCoroutine())
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override fun isValid(s: String?): Boolean {
        return "$s".contains(searchQuery.value ?: return false, false)
    }

    init {
        // This screen can only be opened for an order screen outcome
        val orderScreenState = when (val state = sPayStorage.currentOutcome().state) {
            is BnplUiState.OrderScreenData -> state
            else -> error("Wrong Outcome state: ${sPayStorage.currentOutcome()}")
        }
        // Property initializers above run before this block, so searchQuery is null until this
        // line; any other state makes error throw IllegalStateException and construction fails.
        _searchQuery.value = orderScreenState.uri
    }

    fun handleEvent(event: WebViewEvent) = when (event) {
        WebViewEvent.Appeared -> {
            AnalyticsTracker.trackEvent(
                this@OrderScreenViewModel,
                event = AnalyticsEvent.LC_WEB_VIEW_APPEARED,
                analyticsScreen = AnalyticsScreen2.WEB_VIEW,
                screenSource = ScreenSource.LC,
            )
        }

        WebViewEvent.Back -> {
            AnalyticsTracker.trackEvent(
                this@OrderScreenViewModel,
                event = AnalyticsEvent.TOUCH_BACK,
                analyticsScreen = AnalyticsScreen2.WEB_VIEW,
                screenSource = ScreenSource.TOUCH,
            )
            // Besides analytics, only Back changes navigation, by asking the reducer to show the
            // order screen in back mode.
            sPaySdkReducer.handle(PaymentEvent.ShowOrderScreenEvent(ScreenMode.Back))
        }

        WebViewEvent.Disappeared -> {
            AnalyticsTracker.trackEvent(
                this@OrderScreenViewModel,
                event = AnalyticsEvent.LC_WEB_VIEW_DISAPPEARED,
                analyticsScreen = AnalyticsScreen2.WEB_VIEW,
                screenSource = ScreenSource.LC,
            )
        }

        WebViewEvent.Share -> {
            AnalyticsTracker.trackEvent(
                this@OrderScreenViewModel,
                event = AnalyticsEvent.TOUCH_SHARE,
                analyticsScreen = AnalyticsScreen2.WEB_VIEW,
                screenSource = ScreenSource.TOUCH,
            )
            // Nothing is emitted when the query is null; otherwise the query fills the share
            // message resource.
            searchQuery.value?.let {
                shareMessageFlow.value = OneShot(
                    UiText.Resource(
                        R.string.spay_bnpl_share_link_message,
                        listOf(it),
                    )
                )
            }
        }
    }
}
