/*
 * Exposes the NetworkSettings object to components that depend on this provider.
 */
package ru.dalvoza.data.di.common

import ru.dalvoza.data.network.NetworkSettings

interface NetworkSettingsProvider {
  val networkSettings: NetworkSettings
}
