package ru.dalvoza.data

import app.config.remote.NetworkConfig
import backend.BackendServer
import backend.DataShopEndpoints
import com.google.gson.JsonParser
import ru.dalvoza.data.di.common.PreferenceFactory
import ru.dalvoza.data.di.common.PreferencesComponentFactory

/**
 * The backend replacement with the running App's network settings pointed at it: the server URL
 * that the app's NetworkConfig reads from the customer preferences (the preferences component is
 * kept for the whole JVM, so it is written there rather than in this App's default preferences).
 */
class AppBackend {
    val server = BackendServer.create()

    init {
        val url = server.start().toString()
        PreferencesComponentFactory.getOrCreate(app.di2.AppComponent.Holder.instance, PreferenceFactory.Type.CUSTOMER)
            .sharedPreferences.edit().putString(NetworkConfig.KEY_SERVER_URL, url).commit()
    }

    /** Puts a JSON record into a shop table of the server, e.g. a product. */
    fun put(table: String, json: String) =
        DataShopEndpoints.put(server.store, table, JsonParser.parseString(json).asJsonObject)

    fun stop() = server.shutdown()
}
