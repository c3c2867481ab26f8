package app.di3

import android.support.v4.media.a_2
import spay.sdk.internal.AuthHandler
import spay.sdk.internal.MetricUtil

/**
 * Groups the payment, reducer, feature, auth and metric dependencies.
 */
class SPayInteractor(
    val sPayRepository: PaymentApi,
    val sPaySdkReducer: ActionHandler,
    val featuresHandler: ScreenDependencies,
    val authHandler: AuthHandler,
    val metricUtil: MetricUtil
) : a_2()
