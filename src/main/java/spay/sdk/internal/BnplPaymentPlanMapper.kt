/*
 * Suspend lambda taking the BNPL payment plan from an order screen response; a null response gives
 * null.
 */
package spay.sdk.internal

import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

internal val BnplPaymentPlanMapper: suspend (response: OrderScreenDataResponse?) -> PaymentPlanBnplResponseBody? =
    { orderScreenDataResponse -> orderScreenDataResponse?.paymentPlanBnplResponseBody }
