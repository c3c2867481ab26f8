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

    /** The server that requests go to: the one set in the preferences, else the base URL. */
    fun getUrl(): String = sharedPreferences.getString(KEY_SERVER_URL, null) ?: baseUrl

    fun setUrl(url: String) {
        sharedPreferences.edit().putString(KEY_SERVER_URL, url).apply()
    }

    companion object {
        const val KEY_SERVER_URL = "ru.dalvoza.SERVER_URL"
    }
}
