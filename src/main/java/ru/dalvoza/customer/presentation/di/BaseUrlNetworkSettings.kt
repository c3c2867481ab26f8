/*
 * Chooses the base URL once, at construction, from isDev. Every NetworkSettings callback here is a
 * no-op, so the URL never changes afterwards.
 */
package ru.dalvoza.customer.presentation.di

import ru.dalvoza.data.network.NetworkSettings

class BaseUrlNetworkSettings(isDev: Boolean) : NetworkSettings {

    override val baseUrl: String = if (isDev) {
        "https://api-dev.shop.example/"
    } else {
        "https://api.shop.example/"
    }

    override fun reset() = Unit

    override fun onClientTypeApplied() = Unit

    override fun onClientIdRequested() = Unit

    override fun onRegionApplied() = Unit

    override fun onCompanyApplied() = Unit
}
