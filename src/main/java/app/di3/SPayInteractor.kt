/*
 * Bundles the repository, reducer, features handler, auth handler and metric util, with no
 * behavior.
 */
package app.di3

import spay.sdk.internal.AuthHandler
import spay.sdk.internal.MetricUtil

class SPayInteractor(
    val sPayRepository: PaymentApi,
    val sPaySdkReducer: ActionHandler,
    val featuresHandler: FeaturesHandler,
    val authHandler: AuthHandler,
    val metricUtil: MetricUtil
)
