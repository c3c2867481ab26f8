/*
 * Dagger factory that builds a NetworkConfig from the shared preferences and network settings that
 * its two providers supply.
 */
package app.config.remote

import android.content.SharedPreferences
import ru.dalvoza.data.network.NetworkSettings
import dagger.internal.Factory
import javax.inject.Provider

class NetworkConfigProvider(
    sharedPreferences: Provider<SharedPreferences>,
    networkSettings: Provider<NetworkSettings>
): Factory<NetworkConfig>{
    @JvmField
    val sharedPreferences: Provider<SharedPreferences> = sharedPreferences

    @JvmField
    val networkSettings: Provider<NetworkSettings> = networkSettings

    /**
     * Each call builds a new NetworkConfig and asks both providers for a value again.
     */
    override fun get(): NetworkConfig {
        return NetworkConfig(
            sharedPreferences.get(),
            networkSettings.get()
        )
    }
}
