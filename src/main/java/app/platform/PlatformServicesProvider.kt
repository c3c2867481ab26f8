/*
 * Declares one method that yields the PlatformServicesType asynchronously as a Single.
 */
package app.platform

import ru.dalvoza.platform.PlatformServicesType
import io.reactivex.Single as v_2

interface PlatformServicesProvider {
    fun type(): v_2<PlatformServicesType>
}
