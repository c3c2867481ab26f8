package platform

import talnedor.LocationConverter
import talnedor.LocationRepository

/**
 * What the platform (Google or Huawei) services hand to the app's components.
 */
interface PlatformServices {
    val locationConverter: LocationConverter
    val locationRepository: LocationRepository
}
