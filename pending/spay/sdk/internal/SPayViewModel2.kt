/*
 * Holds a payment API and an action handler as public read-only properties.
 */
package spay.sdk.internal

import app.di3.ActionHandler
import app.di3.PaymentApi

internal class SPayViewModel2(
    val sPayRepository: PaymentApi,
    val sPaySdkReducer: ActionHandler,
) : android.support.v4.media.a_2()
