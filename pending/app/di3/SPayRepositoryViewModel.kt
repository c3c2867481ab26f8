/*
 * Holds the payment repository and reducer, and runs ExecuteBlock with itself and the given params
 * inside withContext on the passed scope plus the context from h0_2.b().
 */
package app.di3

import android.support.v4.media.a_2
import kotlinx.coroutines.b0_2
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.withContext
import spay.sdk.internal.ExecuteBlock

class SPayRepositoryViewModel(
    val sPayRepository: PaymentApi,
    val sPaySdkReducer: ActionHandler
) : a_2() {
    override suspend fun e(params: Any, coroutineScope: b0_2) {
        // Params that are not ExecuteParams throw a ClassCastException before any context switch.
        val p = params as ExecuteParams
        withContext(coroutineScope + h0_2.b()) {
            ExecuteBlock(this@SPayRepositoryViewModel, p)
        }
    }
}
