package ru.dalvoza.customer.presentation.di

import ru.dalvoza.data.di.common.NetworkSettingsProvider
import ru.dalvoza.data.network.NetworkSettings

/** Hands the data components the network settings the app is started with. */
class NetworkSettingsComponent(override val networkSettings: NetworkSettings) : NetworkSettingsProvider
