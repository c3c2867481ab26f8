/*
 * Bundles the fingerprint interactor, session store, reducer and metric util, with no behavior.
 */
package app.di3

import spay.sdk.internal.MetricUtil

class FingerprintStorageViewModel(
    val fingerprintInteractor: Resolver,
    val sPayStorage: SessionStore,
    val sPaySdkReducer: ActionHandler,
    val metricUtil: MetricUtil
)
