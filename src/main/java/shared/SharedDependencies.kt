package shared

import app.platform.PlatformServicesProvider
import ru.dalvoza.location.LocationProvider
import ru.dalvoza.platform.PlatformServicesType
import talnedor.LocationConverter
import talnedor.LocationRepository

/**
 * The shared half of what the domain component hands out (DomainComponent extends it): location
 * and the platform (Google or Huawei) services.
 */
interface SharedDependencies {
    fun provideAppConfig(): LocationConverter

    fun provideDeepLinkHandler(): PlatformServicesProvider

    fun provideLocationProvider(): LocationProvider

    fun provideSecureStorage(): LocationRepository

    fun provideWebSocketClient(): PlatformServicesType
}
