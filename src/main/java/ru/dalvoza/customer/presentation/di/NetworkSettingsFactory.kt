/*
 * Exposes the given BaseUrlNetworkSettings as this NetworkSettingsProvider's settings and adds no
 * logic of its own.
 */
package ru.dalvoza.customer.presentation.di

import ru.dalvoza.data.di.common.NetworkSettingsProvider
import ru.dalvoza.data.network.NetworkSettings

class NetworkSettingsFactory(
    override val networkSettings: BaseUrlNetworkSettings
) : NetworkSettingsProvider {
}
