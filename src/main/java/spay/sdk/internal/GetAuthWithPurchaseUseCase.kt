package spay.sdk.internal

import app.di3.ActionHandler
import app.di3.PaymentApi

/** Signs the customer in for a purchase: the gateway's repository asked, the reducer told of the outcome. */
internal class GetAuthWithPurchaseUseCase(
    val authRepository: PaymentApi,
    val sPaySdkReducer: ActionHandler,
)
