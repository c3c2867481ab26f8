package app.di3

import android.support.v4.media.a_2
import spay.sdk.internal.PaymentTokenWithPurchaseSuspend
import kotlinx.coroutines.b0_2
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.withContext

class BnplPaymentTokenUseCase(
    val sPayRepository: PaymentApi,
    val sPaySdkReducer: ActionHandler,
) : a_2() {
    var isBnplChecked: Boolean = false
    
    /**
     * Проверяет включен ли Bnpl и запрашивает paymentToken, если нужно.
     * @param params Параметры для запроса paymentToken
     * @param coroutineScope Контекст корутин для запуска запроса
     * @return true если Bnpl включен и paymentToken был запрошен, false в противном случае
     */
    suspend fun fetchPaymentTokenIfBnpl(
        params: PaymentTokenWithPurchaseParams,
        coroutineScope: b0_2
    ): Boolean {
        // Only a BNPL-enabled request triggers a fetch; otherwise nothing is sent and false is
        // returned.
        if (params.paymentTokenWithPurchaseRequest.isBnplEnabled) {
            // Запрашиваем paymentToken с isBnplEnabled = false
            val updatedBody = params.paymentTokenWithPurchaseRequest.copy(isBnplEnabled = false)
            val updatedParams = PaymentTokenWithPurchaseParams(
                authorization = params.authorization,
                paymentTokenWithPurchaseRequest = updatedBody
            )
            
            // Suspends until the token request finishes, so true means the request completed
            // rather than merely started.
            e(updatedParams, coroutineScope)
            return true
        }
        return false
    }
    
    override suspend fun e(
        params: Any?,
        coroutineScope: b0_2
    ) {
        // Unchecked cast: any other params type throws ClassCastException.
        val paymentTokenParams = params as PaymentTokenWithPurchaseParams
        // Adds h0_2.b() to the caller's context for the request, while the scope itself still goes
        // to PaymentTokenWithPurchaseSuspend.
        withContext(coroutineScope + h0_2.b()) {
            PaymentTokenWithPurchaseSuspend(
                sPayRepository = sPayRepository,
                sPaySdkReducer = sPaySdkReducer,
                coroutineScope = coroutineScope
            ).invoke(paymentTokenWithPurchaseParams = paymentTokenParams)
        }
    }
}
