package app.di3

import spay.sdk.internal.UseCase
import spay.sdk.internal.paymentTokenWithPurchase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal class BnplPaymentTokenUseCase(
    val sPayRepository: PaymentApi,
    val sPaySdkReducer: ActionHandler,
) : UseCase<Any?>() {
    var isBnplChecked: Boolean = false
    
    /**
     * Проверяет включен ли Bnpl и запрашивает paymentToken, если нужно.
     * @param params Параметры для запроса paymentToken
     * @param coroutineScope Контекст корутин для запуска запроса
     * @return true если Bnpl включен и paymentToken был запрошен, false в противном случае
     */
    suspend fun fetchPaymentTokenIfBnpl(
        params: PaymentTokenWithPurchaseParams,
        coroutineScope: CoroutineDispatcher
    ): Boolean {
        // Only a BNPL-enabled request triggers a fetch; otherwise nothing is sent and false is
        // returned.
        if (params.body.isBnplEnabled) {
            // Запрашиваем paymentToken с isBnplEnabled = false
            val updatedBody = params.body.copy(isBnplEnabled = false)
            val updatedParams = PaymentTokenWithPurchaseParams(
                authorization = params.authorization,
                body = updatedBody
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
        coroutineScope: CoroutineDispatcher
    ) {
        // Unchecked cast: any other params type throws ClassCastException.
        val paymentTokenParams = params as PaymentTokenWithPurchaseParams
        // Adds a SupervisorJob to the caller's context for the request, while the scope itself still goes
        // to PaymentTokenWithPurchaseSuspend.
        withContext(coroutineScope + SupervisorJob()) {
            paymentTokenWithPurchase(paymentTokenParams, coroutineScope)
        }
    }
}
