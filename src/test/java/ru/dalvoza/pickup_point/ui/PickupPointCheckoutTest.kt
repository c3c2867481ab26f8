/*
 * Drives one checkout from start to finish. It seeds the backend replacement's store with a
 * customer, a product with stock and two pickup points, starts the app to its main screen and puts
 * the product into the cart. The checkout's Ready state is then steered directly through its view
 * model, while the map and the about-sheet are reached through their views and listeners. The
 * backend and the started activity are fields because the teardown needs both, and it must stop
 * the activity before the backend.
 */
package ru.dalvoza.pickup_point.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.delivery2.DeliveryState2
import app.delivery2.DeliveryType2
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yandex.mapkit.geometry.Point
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.clickText
import ru.dalvoza.data.composeTexts
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.openCheckout
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.order.payment.new_screen.presentation.PaymentState
import ru.dalvoza.order.payment.new_screen.ui.SelectPaymentMethodFragment
import ru.dalvoza.pickup_point.about.ui.AboutPickupPointFragment
import ru.dalvoza.presentation.map.ClusteredMarkersMapView
import ru.pridano.customer.R

/**
 * A pickup point chosen at the checkout under the real App, from the cart tab: the checkout's pickup-point
 * delivery opens the map of the backend's points, a point's pin opens its about-sheet, and "pick here" puts
 * the point into the checkout.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickupPointCheckoutTest {
    /**
     * Built on first use, inside the test body or, if nothing used it there, in stop().
     */
    private val backend by lazy { AppBackend() }
    /**
     * Null until startToMain returns, so a test that fails earlier leaves no activity to tear
     * down.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Runs the activity down through its lifecycle in order; the ?. chain skips all of it when
        // app is null.
        app?.pause()?.stop()?.destroy()
        // Drains main-thread work queued by the teardown before the backend stops.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /**
     * Depth-first search: the view itself first, then each child in order, returning the first map
     * view found or null when the tree holds none.
     */
    private fun View.mapView(): ClusteredMarkersMapView? = this as? ClusteredMarkersMapView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).mapView() } }

    @Test
    fun `a pickup point chosen on the checkout's map from its about-sheet is the checkout's pickup point`() {
        val store = backend.server.store
        // A customer record with a zero balance and no products, so the checkout starts from a
        // known user.
        store.table<JsonObject>("users")["u1"] = JsonParser.parseString(
            """{"id":"u1","phone":"+79001234567","first_name":"Anna","last_name":"Ivanova","gender":"FEMALE","balance":"0","products":[]}""").asJsonObject
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Кольцо","price":"100","size_properties":[{"size":"M"}]}""")
        // Three of p1 in size M are in stock, so adding one to the cart stays within it.
        DataShopEndpoints.setStock(store, "p1", "M", 3)
        // Two points that differ only in latitude, 55.70 and 55.80, so their pins sit apart on the
        // map.
        listOf("pp1" to 55.70, "pp2" to 55.80).forEach { (id, latitude) ->
            backend.put(DataShopEndpoints.PICKUP_POINTS, """{"id":"$id","ext_id":"x-$id","name":"Пункт $id","address":"Тверская, $id",
                "latitude":$latitude,"longitude":37.6,"location":"Москва","working_time":"10:00-22:00","cash_on_delivery":true,
                "images":[],"metro":[],"type":"PICKUP_POINT"}""")
        }
        val main = backend.startToMain("u1").also { app = it }.main
        // Puts one p1 in size M into the cart through the domain, blocking until it is done,
        // before the checkout opens.
        requireNotNull(AuthComponent.Holder.instance).cartDomain().addProductToCart("p1", "M", null).blockingGet()

        val checkout = main.openCheckout()
        // Throws ClassCastException whenever the state is not Ready, so each call also asserts
        // that.
        fun ready() = checkout.viewModel.state.value as PaymentState.Ready
        // Null unless the selected delivery is a pickup from a pickup point with a point set;
        // otherwise it yields that point.
        fun chosen() = ((ready().deliveryMethodsViewModel?.selectedDeliveryType as? DeliveryState2.Pickup)
            ?.pickupType as? DeliveryState2.Pickup.PickupType.PickupFromPickupPoint)?.pickupPoint?.pickupPoint

        // Pickup from a pickup point: its button opens the map of the points.
        ready().updateSelectedDeliveryType(DeliveryType2.PostDelivery)
        // The new delivery type must be in the state before the change-address button is pressed,
        // so the button acts on it.
        idleUntil(300) { ready().selectDeliveryType == DeliveryType2.PostDelivery }
        ready().onButtonChangeAddress()
        // The points load asynchronously; the map counts as ready once both pins are placed.
        idleUntil(300) { main.shown<PickupPointFragment>()?.view?.mapView()?.markersById?.size == 2 }
        val map = main.shown<PickupPointFragment>()!!.requireView().mapView()!!
        assertEquals(setOf("pp1", "pp2"), map.markersById.keys)

        // The pin opens the point's about-sheet: its name, address and hours; "pick here" chooses it.
        map.cameraListener.onMapObjectTap(map.markersById.getValue("pp2").placemark, Point(55.80, 37.6))
        // Searches under every fragment of the activity, not only under main, and yields null
        // while no sheet is attached.
        fun sheet() = main.requireActivity().supportFragmentManager.fragments.flatMap { it.fragmentsUnder() }
            .filterIsInstance<AboutPickupPointFragment>().firstOrNull()
        val pickHere = checkout.getString(R.string.place_take_here)
        // The wait lasts until the button's label has been rendered, not merely until the sheet is
        // attached.
        idleUntil(300) { sheet()?.view?.composeTexts()?.contains(pickHere) == true }
        val texts = sheet()!!.requireView().composeTexts()
        // The full text list is the failure message, so a missing entry shows what was there
        // instead.
        assertTrue(texts.toString(), listOf("Пункт pp2", "Тверская, pp2", "10:00-22:00").all { it in texts })
        sheet()!!.requireView().clickText(pickHere)
        // Waits for both conditions: the payment screen is on top again and the state holds a
        // chosen point.
        idleUntil(300) { main.shown<SelectPaymentMethodFragment>() != null && chosen() != null }

        assertEquals("pp2", chosen()!!.id)
        // Choosing a point closes both the sheet and the map screen.
        assertTrue(sheet() == null && main.shown<PickupPointFragment>() == null)
    }
}
