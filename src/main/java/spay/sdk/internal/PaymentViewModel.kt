/*
 * Exposes the session store's state flow, mapped through the bottom-sheet lambda, as a StateFlow.
 * The other dependencies go to the base view model.
 */
package spay.sdk.internal

import androidx.lifecycle.viewModelScope
import app.di3.ActionHandler
import app.di3.ActionReporter
import app.di3.SessionStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

internal class PaymentViewModel(
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: ActionHandler,
    sPayStorage: SessionStore,
    dynatraceUtil: ActionReporter,
    ) : BaseViewModel(actionReporter = dynatraceUtil, repository = sPayDataContract, sPaySdkReducer = sPaySdkReducer) {

    /**
     * mapLatest cancels a transform still running when a new state arrives. Eagerly starts
     * collecting as soon as the view model is created, and the value stays null until the first
     * mapped state.
     */
    val state = sPayStorage.getStateFlow()
        .mapLatest(BottomSheetShowEventLambda())
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )
}
