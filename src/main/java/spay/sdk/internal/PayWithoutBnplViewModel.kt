/*
 * Passes metrics, the data contract and the action handler on to BaseReducerViewModel, and takes
 * the continue-payment click action from the session store's current state.
 */
package spay.sdk.internal

import app.di3.ActionHandler
import app.di3.SessionStore

internal class PayWithoutBnplViewModel(
    metricUtil: MetricUtil,
    sPayDataContract: SPayDataContract,
    val sPayStorage: SessionStore,
    val sPaySdkReducer: ActionHandler,
) : BaseReducerViewModel(
    metricUtil = metricUtil,
    sPayDataContract = sPayDataContract,
    sPaySdkReducer = sPaySdkReducer,
) {

    /**
     * Evaluated once during construction, so the stored state must already be PayWithoutBnpl; any
     * other state throws IllegalStateException naming that state.
     */
    val payWithoutBnpl = (sPayStorage.getState().state as? BnplUiState.PayWithoutBnpl
        ?: error("Wrong Outcome state: ${sPayStorage.getState()}"))
        .continuePaymentClickAction
}
