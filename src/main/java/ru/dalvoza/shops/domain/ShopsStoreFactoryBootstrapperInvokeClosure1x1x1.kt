/*
 * Reads the factory's current location when invoked and dispatches it once through the
 * bootstrapper as a LocationUpdated action, which the executor forwards as a matching message.
 */
package ru.dalvoza.shops.domain

import kotlinx.coroutines.CoroutineScope

class ShopsStoreFactoryBootstrapperInvokeClosure1x1x1(
    private val bootstrapper: ShopsStoreFactory.Bootstrapper,
    private val factory: ShopsStoreFactory,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bootstrapper.dispatchAction(
            ShopsStoreFactory.Action2.LocationUpdated(
                newLocation = factory.currentLocation()
            )
        )
    }
}
