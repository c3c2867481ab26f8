/*
 * Contract for the shared data-layer graph: it joins AppComponent and PlatformServices and exposes
 * networking (client settings, Retrofit, APIs), key-value storage, device registration, and auth,
 * company, region and server URL holders.
 */
package ru.dalvoza.data.di.common

import android.content.SharedPreferences
import app.di2.AppComponent
import app.config.remote.AuthApi as AppInfoHolder
import app.config.remote.AuthHolder
import app.config.remote.CompanyHolder
import app.config.remote.NetworkConfig
import platform.PlatformServices
import retrofit2.Retrofit
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.data.order.OrderApi
import ru.dalvoza.data.registration.DeviceRegistrationStorage
import ru.dalvoza.data.registration.FcmDevicesApi
import ru.dalvoza.data.storage.KeyValueStorage

interface CommonComponent : AppComponent , PlatformServices{

    val authHolder: AuthHolder

    /**
     * Registry of string listeners; NetworkModuleProvideOkHttpClientClosure calls every listener
     * in it with a message.
     */
    val forbiddenSubscriber: ForbiddenListenerRegistry

    val networkService: Network

    val deviceRegistrationStorage: DeviceRegistrationStorage

    val companyHolder: CompanyHolder

    val registrationService: FcmDevicesApi

    val serverUrlHolder: NetworkConfig

    val retrofit: Retrofit

    val httpConfig: NetworkSettings

    val orderRepository: OrderApi

    /**
     * In CommonComponentImpl, both storage and sharedPreferences are read straight from the
     * preferences component on every access.
     */
    val storage: KeyValueStorage

    val sharedPreferences: SharedPreferences

    val regionHolder: RegionHolder

    val appInfo: AppInfoHolder
}
