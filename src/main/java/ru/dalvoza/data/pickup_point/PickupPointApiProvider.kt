/*
 * Dagger factory that builds a PickupPointApi on each get call by having the injected Retrofit
 * instance create the interface implementation, with nothing cached here.
 */
package ru.dalvoza.data.pickup_point

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

/** Factory class for Dagger to construct the [PickupPointApi]. */
class PickupPointApiProvider
constructor(retrofit: dagger.internal.Provider<Retrofit>) : Factory<PickupPointApi> {
    private val retrofitProvider: Provider<Retrofit> = retrofit
    // Preconditions throws with the given message if create ever returns null.
    override fun get(): PickupPointApi = Preconditions.checkNotNull(
        retrofitProvider.get().create(PickupPointApi::class.java),
        "Cannot return null from a non-@Nullable @Provides method"
    )
}
