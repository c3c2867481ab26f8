package platform

import talnedor.LocationConverter
import talnedor.LocationRepository

/**
 * What the platform (Google or Huawei) services hand to the app's components: location, and (from
 * the data AppComponent) the permissions data source and the on-screen error resolver.
 */
interface PlatformServices : ru.dalvoza.data.di.common.AppComponent {
    val locationConverter: LocationConverter
    val locationRepository: LocationRepository
}
