/*
 * Dagger factory that creates a new PickupPointsRepository on each get call from the injected
 * dispatchers and PickupPointApi providers.
 */
package ru.dalvoza.data.pickup_point

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers

/** Factory class for Dagger to construct the [PickupPointsRepository]. */
class PickupPointsRepositoryProvider
constructor(
    dispatchers: dagger.internal.Provider<CoroutineDispatchers>,
    pickupPointsApi: javax.inject.Provider<PickupPointApi>
) : Factory<PickupPointsRepository> {

    private val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
    private val pickupPointApiProvider: Provider<PickupPointApi> = pickupPointsApi

    // Both providers are resolved only here, not in the constructor, so the dependencies are
    // obtained only when a repository is requested.
    override fun get(): PickupPointsRepository =
        PickupPointsRepository(dispatchersProvider.get(), pickupPointApiProvider.get())

}
