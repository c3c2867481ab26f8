/*
 * An interface only; implementers decide whether getLocation returns a shared provider.
 */
package app.di.location

import ru.dalvoza.location.LocationProvider

/**
 * Gives the device location provider that LocationComponent builds.
 */
interface LocationComponentApi {
    fun getLocation(): LocationProvider
}
