/*
 * Runs a favourite list's details presenter, as built by the app's AppComponent and its feature
 * component, against AppBackend. It checks the list header and the first page of products.
 * Products and the list are written into the backend first. The view is a proxy that records the
 * first argument of each call under its method name. The test then polls the main looper until a
 * product page or an error arrives.
 */
package ru.dalvoza.di

import android.os.Looper
import androidx.paging.PagedList
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.lang.reflect.Proxy
import mapkit.MapKitRefCounter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.favorites.list.details.FavoriteListDetailsView.FavoriteListSource
import ru.dalvoza.favorites.list.details.FavoriteListProductsView
import ru.dalvoza.presentation.model.FavoriteListView

/** A favourite list's details under the real App, as FeatureComponent2 joins them, read from the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class FeatureComponent2Test {
    private val backend by lazy { AppBackend() }

    @After
    fun stop() = backend.stop()

    @Test
    fun aListsFirstPageShowsItsNameAndProducts() {
        listOf("p1", "p2", "p3").forEach { id ->
            backend.put(DataShopEndpoints.PRODUCTS, """{"id":"$id","name":"Ring $id","price":"10"}""")
        }
        // The list holds p3 then p1; p2 exists as a product but is not in the list.
        backend.server.store.table<JsonObject>("favorite-lists")["list-1"] =
            JsonParser.parseString("""{"id":"list-1","name":"Gifts","owner":"u1","products":["p3","p1"]}""").asJsonObject

        val shown = mutableMapOf<String, Any?>()
        // Each view call stores only its first argument, or null when there are none, and returns
        // null.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FavoriteListProductsView::class.java)) { _, method, args ->
            shown[method.name] = args?.firstOrNull()
            null
        } as FavoriteListProductsView
        // Uses the app's existing component holder and the AuthComponent instance, which must
        // already exist by this point.
        val presenter = AppComponent(MapKitRefCounter(), app.di7.ComponentHolder.component, AuthComponent.Holder.instance!!)
            .createFeatureComponent().favoriteListDetailsFactory.get()
            .create(FavoriteListSource.FavoriteListSourceById("list-1"))
        presenter.view = view
        presenter.start()
        var waits = 0
        // Polls up to 100 times at 20 ms, about 2 s in all, idling the main looper each time so
        // posted callbacks run. It stops once a non-empty page or a showError call is recorded.
        while ((shown["showLists"] as? PagedList<*>).isNullOrEmpty() && "showError" !in shown && waits++ < 100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(FavoriteListView("list-1", "Gifts"), shown["showListHeader"])
        // The products keep the list's order, p3 then p1, and p2 is left out.
        assertEquals(listOf("p3", "p1"), (shown["showLists"] as PagedList<*>).map { (it as Product).id })
    }
}
