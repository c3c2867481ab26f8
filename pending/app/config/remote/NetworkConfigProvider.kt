package app.config.remote

import android.content.SharedPreferences
import mi.a_2
import ru.dalvoza.data.network.NetworkSettings
import vh.c_2
import vh.g_2

/**
 * Builds a NetworkConfig from the preferences and network settings resolved at each get().
 */
class NetworkConfigProvider(
    sharedPreferences: g_2<SharedPreferences>,
    networkSettings: g_2<NetworkSettings>
): c_2<NetworkConfig>{
    @JvmField
    val sharedPreferences: a_2<SharedPreferences> = sharedPreferences

    @JvmField
    val networkSettings: a_2<NetworkSettings> = networkSettings

    override fun get(): NetworkConfig {
        // Each call gives a new config, so baseUrl reflects the settings current at that moment.
        return NetworkConfig(
            sharedPreferences.get(),
            networkSettings.get()
        )
    }
}
