package ru.dalvoza.data

import android.provider.Settings
import backend.BackendServer
import backend.DataShopEndpoints
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import ru.dalvoza.data.di.AuthComponent

/**
 * The backend replacement with the running App pointed at it through the data graph's own setting
 * (`authDomain().clearUserSession(url)`, the server URL that NetworkConfig reads): the graph's
 * preferences are kept for the whole JVM, so no test writes the App's default preferences instead; the device
 * registers again with each emptied store.
 */
class AppBackend {
    val server get() = shared

    init {
        server.store.clear()
        val data = requireNotNull(AuthComponent.Holder.instance)
        // A device has an id (Robolectric gives none): its registration sends it, and the app's own analytics
        // configuration waits on that registration (its sender, built once for the sandbox, would never listen).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // As the dev menu's server switch (CustomerModuleFragment.checkUrl): the device's registration id was
        // the earlier store's, which the emptied one does not hold (its update would answer 404).
        data.authDomain().clearUserSession(url).andThen(data.registrationDomain().clearRegistration()).blockingAwait()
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
