/*
 * Starts a local backend server and builds the app's Retrofit through RetrofitFactory with network
 * settings whose base URL is that server, so the app's API providers talk to it in tests. The
 * server starts as soon as an instance is built. put and product seed its store directly, without
 * HTTP, and each test must call stop once done.
 */
package ru.dalvoza.data

import backend.BackendServer
import backend.DataShopEndpoints
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.di.common.NetworkModule
import ru.dalvoza.data.di.common.RetrofitFactory
import ru.dalvoza.data.network.NetworkSettings

/**
 * The backend replacement on this machine, and the app's Retrofit (RetrofitFactory) pointed at it;
 * [client] may add what the app's interceptors add (e.g. the signed-in user's token).
 */
class ShopBackend(private val client: OkHttpClient = OkHttpClient()) {
    /**
     * Initialized before settings and retrofit, which read it; Kotlin runs property initializers
     * in declaration order.
     */
    val server = BackendServer.create().also { it.start() }

    /**
     * Only baseUrl carries data; every callback does nothing.
     */
    private val settings = object : NetworkSettings {
        override val baseUrl = server.url.toString()
        override fun onClientIdRequested() = Unit
        override fun reset() = Unit
        override fun onRegionApplied() = Unit
        override fun onCompanyApplied() = Unit
        override fun onClientTypeApplied() = Unit
    }

    val retrofit: Retrofit =
        RetrofitFactory(NetworkModule(), { settings }, { client }, { Gson() }, { RxSchedulers() }).get()

    /** Puts a JSON record into a shop table of the server, e.g. a product. */
    fun put(table: String, json: String) =
        DataShopEndpoints.put(server.store, table, JsonParser.parseString(json).asJsonObject)

    /**
     * Seeds a product in category c1 with one size and old_price equal to price, then sets that
     * size's stock separately.
     */
    fun product(id: String, price: String, size: String, stock: Int) {
        put(DataShopEndpoints.PRODUCTS,
            """{"id":"$id","name":"Product $id","price":"$price","old_price":"$price","categories":["c1"],"size_properties":[{"size":"$size"}]}""")
        DataShopEndpoints.setStock(server.store, id, size, stock)
    }

    fun stop() = server.shutdown()
}
