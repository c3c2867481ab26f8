/*
 * Builds the home page view model through the application's real HomeInjector graph, with its data
 * served by an in-process backend. It seeds products and a banner group holding a product slider,
 * then polls until the home state is Ready.
 */
package ru.dalvoza.home.di

import android.os.Looper
import backend.DataShopEndpoints
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import ru.dalvoza.data.AppBackend
import ru.dalvoza.domain.promotion.BannerGroupName
import ru.dalvoza.home.presentation.HomeState

/** The home page under the real App, as HomeInjector joins it, its data read from the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class HomeInjectorTest {
    /**
     * Lazy, so the backend is created only when the test first touches it.
     */
    private val backend by lazy { AppBackend() }

    @After
    fun stop() = backend.stop()

    @Test
    fun theMainGroupsProductSliderShowsTheFirstProductsOfItsSet() {
        // Three of the four products belong to the rings set: p1, p3 and p4.
        listOf("p1" to "rings", "p2" to "chains", "p3" to "rings", "p4" to "rings").forEach { (id, set) ->
            backend.put(DataShopEndpoints.PRODUCTS, """{"id":"$id","name":"Ring $id","price":"10","segments":["$set"]}""")
        }
        backend.server.store.table<JsonObject>(DataShopEndpoints.BANNER_GROUPS)["main"] = JsonParser.parseString(
            """{"id":"1","name":"main","title":"Main","banners":[{"id":"rings","name":"Rings","place_type":"products_slider",
               "data":{"product_slider_options":{"product_set":"rings","max_count":"2"}}}]}"""
        ).asJsonObject

        val viewModel = HomeInjector.component.value.homeFactory().create(InstanceKeeperDispatcher(), BannerGroupName("main"))
        var waits = 0
        // Runs up to 100 rounds of 20 ms with the main looper idled between, about two seconds in
        // all.
        while (viewModel.screenStates.value.state !is HomeState.Ready && waits++ < 100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val ready = viewModel.screenStates.value.state as HomeState.Ready
        assertEquals(listOf("Rings"), ready.bannerPlaces.map { it.name })
        // max_count 2 caps the rings set at its first two products, p1 and p3; p4 is left out.
        assertEquals(listOf("p1", "p3"), ready.productsMap.getValue("rings").map { it.id })
    }
}
