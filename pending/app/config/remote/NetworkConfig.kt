package app.config.remote

import android.content.SharedPreferences
import ru.dalvoza.data.network.NetworkSettings

/**
 * The base URL is copied once, when the object is built.
 */
class NetworkConfig(
    @JvmField
    val sharedPreferences: SharedPreferences,
    @JvmField
    val networkSettings: NetworkSettings
) {
    @JvmField
    val baseUrl = networkSettings.baseUrl
}
