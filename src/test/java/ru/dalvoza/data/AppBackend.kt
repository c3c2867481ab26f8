package ru.dalvoza.data

import backend.BackendServer
import backend.DataShopEndpoints
import com.google.gson.JsonParser
import ru.dalvoza.data.di.AuthComponent

/**
 * The backend replacement with the running App pointed at it through the data graph's own setting
 * (`authDomain().clearUserSession(url)`, the server URL that NetworkConfig reads): the graph's
 * preferences are kept for the whole JVM, so no test writes the App's default preferences instead; the device
 * registers again with each emptied store, and the App starts each one signed out with an empty cart.
 */
class AppBackend {
    val server get() = shared

    init {
        server.store.clear()
        val data = requireNotNull(AuthComponent.Holder.instance)
        // As the dev menu's server switch (CustomerModuleFragment.checkUrl): the device's registration id was
        // the earlier store's, which the emptied one does not hold (its update would answer 404). So were a session
        // and cart lines that an earlier test left: each test starts signed out with an empty cart.
        data.authDomain().clearUserSession(url).andThen(data.registrationDomain().clearRegistration())
            .andThen(data.authDomain().saveUserSession(null, false)).blockingAwait()
        data.cartDomain().clearCart()
    }

    /** Puts a JSON record into a shop table of the server, e.g. a product. */
    fun put(table: String, json: String) =
        DataShopEndpoints.put(server.store, table, JsonParser.parseString(json).asJsonObject)

    /** Empties the server's store; the server itself runs on for the next test. */
    fun stop() = server.store.clear()

    /**
     * One server for the JVM: the feature components that the App keeps in static holders (made on
     * first use) hold the Retrofit of the URL that they first read, so every test keeps that URL.
     */
    private companion object {
        val shared = BackendServer.create()
        val url = shared.start().toString()
    }
}
