/*
 * Maps each store outcome to the loading screen's text. A payment-loading status gives a
 * payment-specific text and any other loading status a general one.
 */
package spay.sdk.internal

import androidx.lifecycle.ViewModel
import app.di3.SessionStore
import app.di3.UiText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import spay.sdk.R

/**
 * The loading screen's model ([LoadingFragment]): what the screen tells while a step of the
 * payment runs, from the payment's current loading state (none while no step runs).
 */
internal class ProductRouterImpl(private val store: SessionStore) : ViewModel() {

    fun getRouterState(): Flow<UiText?> = store.getStateFlow().map { outcome ->
        when ((outcome.state as? BnplUiState.Loading)?.loadingStatus) {
            // A state other than Loading gives null here, which means no text.
            null -> null
            is PaymentOrderError.PaymentLoading -> UiText.Resource(R.string.spay_loading_payment, emptyList())
            else -> UiText.Resource(R.string.spay_loading, emptyList())
        }
    }
}
