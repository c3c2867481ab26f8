/*
 * Interface of five providers that a DI component implements, handing out location and platform
 * services types. It returns two distinct PlatformServicesProvider types, one from
 * platformservices and one from app.platform.
 */
package shared

import app.platform.PlatformServicesProvider
import ru.dalvoza.location.LocationProvider
import talnedor.LocationConverter
import talnedor.LocationRepository

/**
 * The shared half of what the domain component hands out (DomainComponent extends it): location
 * and the platform (Google or Huawei) services (provideWebSocketClient is the source of the platform's
 * type).
 */
interface SharedDependencies {
    fun provideAppConfig(): LocationConverter

    fun provideDeepLinkHandler(): platformservices.PlatformServicesProvider

    fun provideLocationProvider(): LocationProvider

    fun provideSecureStorage(): LocationRepository

    fun provideWebSocketClient(): PlatformServicesProvider
}
