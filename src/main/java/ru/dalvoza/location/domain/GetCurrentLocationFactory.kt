/*
 * Dagger-style factory that holds providers for the three GetCurrentLocation dependencies and
 * resolves them anew on each get(), so every call yields a separate use case instance.
 */
package ru.dalvoza.location.domain

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.location.LocationProvider
import dagger.internal.Provider as DaggerProvider

class GetCurrentLocationFactory(
    locationProvider: DaggerProvider<LocationProvider>,
    networkSettings: DaggerProvider<NetworkSettings>,
    context: DaggerProvider<Context>
) : Factory<GetCurrentLocation> {
    /**
     * The initializers refer to the same-named constructor parameters, storing the Dagger
     * providers under the javax.inject.Provider type.
     */
    private val locationProvider: Provider<LocationProvider> = locationProvider
    private val networkSettings: Provider<NetworkSettings> = networkSettings
    private val context: Provider<Context> = context

    override fun get(): GetCurrentLocation {
        return GetCurrentLocation(
                locationProvider.get(),
                networkSettings.get(),
                context.get()
        )
    }

    companion object {
        /**
         * JvmStatic lets Java callers invoke create directly on the class; it only forwards to the
         * constructor.
         */
        @JvmStatic
        fun create(
            locationProvider: DaggerProvider<LocationProvider>,
            networkSettings: DaggerProvider<NetworkSettings>,
            context: DaggerProvider<Context>
        ): GetCurrentLocationFactory {
            return GetCurrentLocationFactory(locationProvider, networkSettings, context)
        }
    }
}
