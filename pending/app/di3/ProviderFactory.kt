/*
 * Builds one of two objects on demand, and which one depends on the constructor that made the
 * factory. The provider constructor sets kind to 0, and each get() pulls an action reporter, a
 * data contract, a session store and an action handler to build a ProductRouterImpl. The other
 * constructor sets kind to 1, and get() pulls a session store, a data contract and a metric util
 * to build a MetricTracker. The stored providers are queried on every get() call, not at
 * construction.
 */
package app.di3

import core.MetricTracker
import core.MetricUtil
import core.ProductRouterImpl
import core.SPayDataContract
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.data.common.ErrorDtoParser
import vh.g_2

class ProviderFactory : Factory<Any> {
    // 0 builds a ProductRouterImpl, any other value builds a MetricTracker
    val kind: Int
    val firstProvider: Provider<*>
    val secondProvider: Provider<*>
    val thirdProvider: Provider<*>
    /**
     * In the kind 0 case this holds the action handler's Provider, which get() must cast back to
     * Provider before it calls get().
     */
    val lastDependency: Any

    constructor(
        actionReporterProvider: BiometricAuthenticator,
        dataContractProvider: g_2,
        sessionStoreProvider: Provider<*>,
        actionHandlerProvider: Provider<*>
    ) {
        kind = 0
        firstProvider = actionReporterProvider
        secondProvider = dataContractProvider
        thirdProvider = sessionStoreProvider
        lastDependency = actionHandlerProvider
    }

    override fun get(): Any {
        when (kind) {
            0 -> {
                val actionReporter = firstProvider.get() as ActionReporter
                val dataContract = secondProvider.get() as SPayDataContract
                val sessionStore = thirdProvider.get() as SessionStore
                val actionHandler = (lastDependency as Provider<*>).get() as ActionHandler
                // The arguments go in a different order from the providers: data contract, action
                // handler, session store, then action reporter.
                return ProductRouterImpl(dataContract, actionHandler, sessionStore, actionReporter)
            }
            else -> {
                val sessionStore = firstProvider.get() as SessionStore
                val dataContract = secondProvider.get() as SPayDataContract
                val metricUtil = thirdProvider.get() as MetricUtil
                return MetricTracker(sessionStore, dataContract, metricUtil)
            }
        }
    }

    constructor(
        module: ErrorDtoParser,
        sessionStoreProvider: g_2,
        dataContractProvider: g_2,
        metricUtilProvider: g_2
    ) {
        kind = 1
        lastDependency = module
        firstProvider = sessionStoreProvider
        secondProvider = dataContractProvider
        thirdProvider = metricUtilProvider
    }
}
