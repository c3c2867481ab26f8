/*
 * Holds the payment API, the action handler, the auth handler and the set-cookie handler as public
 * properties.
 */
package spay.sdk.internal

import app.di3.ActionHandler
import app.di3.PaymentApi

internal class SPayViewModel(
    val sPayRepository: PaymentApi,
    val sPaySdkReducer: ActionHandler,
    val authHandler: AuthHandler,
    val setCookieHandler: SetCookieHandler
)
