package ru.dalvoza.customer.presentation.di

import ru.dalvoza.data.di.common.NetworkSettingsProvider
import ru.dalvoza.data.network.NetworkSettings

/**
 * Exposes one fixed BaseUrlNetworkSettings instance as the app's network settings.
 */
class NetworkSettingsFactory(
    private val networkSettings: BaseUrlNetworkSettings
) : NetworkSettingsProvider {
    override fun getNetworkSettings(): NetworkSettings = networkSettings
}
