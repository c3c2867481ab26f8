package ru.dalvoza.data

import backend.BackendServer
import backend.DataShopEndpoints
import com.google.gson.JsonParser
import ru.dalvoza.data.di.AuthComponent

/**
 * The backend replacement with the running App pointed at it through the data graph's own setting
 * (`authDomain().clearUserSession(url)`, the server URL that NetworkConfig reads): the graph's
 * preferences are kept for the whole JVM, so no test writes the App's default preferences instead; the device
 * registers again with each server.
 */
class AppBackend {
    val server = BackendServer.create()

    init {
        val url = server.start().toString()
        val data = requireNotNull(AuthComponent.Holder.instance)
        // As the dev menu's server switch (CustomerModuleFragment.checkUrl): the device's registration id was
        // the previous server's, which this one does not hold (its update would answer 404).
        data.authDomain().clearUserSession(url).andThen(data.registrationDomain().clearRegistration()).blockingAwait()
    }

    /** Puts a JSON record into a shop table of the server, e.g. a product. */
    fun put(table: String, json: String) =
        DataShopEndpoints.put(server.store, table, JsonParser.parseString(json).asJsonObject)

    fun stop() = server.shutdown()
}
