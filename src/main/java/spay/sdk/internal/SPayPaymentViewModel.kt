/*
 * View model built on BaseReducerViewModel that exposes a loading flag to observers, starting as
 * OneShot(false).
 */
package spay.sdk.internal

import app.di3.ActionReporter
import app.di3.OneShot
import app.di3.ActionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SPayPaymentViewModel(
    dynatraceUtil: ActionReporter,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: ActionHandler,
) : BaseReducerViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {

    @JvmField
    val loadingState: StateFlow<OneShot<Boolean>> = MutableStateFlow(OneShot(false)).asStateFlow()
}
