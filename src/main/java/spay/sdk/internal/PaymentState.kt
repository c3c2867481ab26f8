/*
 * Sealed payment status: idle, loading, or failed with the error entity behind it.
 */
package spay.sdk.internal

import spay.sdk.domain.model.response.ErrorEntity

internal sealed class PaymentState {
    object Idle : PaymentState()
    data class Error(
        val errorEntity: ErrorEntity,
    ) : PaymentState()

    object Loading : PaymentState()
}
