/*
 * Gives the data layer's response DTO names to the domain response models, so each gateway answer
 * has one class under two names.
 */
package spay.sdk.data.dto.response

import spay.sdk.domain.model.response.AuthResponseBody
import spay.sdk.domain.model.response.ListOfCardsResponseBody
import spay.sdk.domain.model.response.PaymentOrderResponseBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentTokenResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody

// The gateway's answers are read straight into the domain models.
typealias AuthResponseBodyDto = AuthResponseBody
/**
 * Changing a domain model's fields therefore changes what the gateway's JSON is read into.
 */
typealias ListOfCardsResponseBodyDto = ListOfCardsResponseBody
typealias PaymentOrderResponseBodyDto = PaymentOrderResponseBody
typealias PaymentPlanBnplResponseBodyDto = PaymentPlanBnplResponseBody
typealias PaymentTokenResponseBodyDto = PaymentTokenResponseBody
typealias SessionIdResponseBodyDto = SessionIdResponseBody
