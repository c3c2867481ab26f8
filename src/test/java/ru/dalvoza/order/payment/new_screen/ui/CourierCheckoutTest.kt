/*
 * Runs a full courier checkout from the main screen, against AppBackend, for a customer with a
 * promo code and a bonus balance. The test seeds a promotion, a code, a product, its stock, two
 * payment options and two searchable addresses, then starts the app for u2. It adds the product
 * through the app's cart domain and opens the checkout. It then moves through the change-address,
 * chooser, search, map and delivery-address screens, finding each with main.shown and waiting with
 * idleUntil. Finally it places the order and checks both the stored order and the request the app
 * sent.
 */
package ru.dalvoza.order.payment.new_screen.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.delivery2.DeliveryMode
import app.delivery2.DeliveryState2
import backend.AnalyticsPlatformEndpoints
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.openCheckout
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.order.payment.changeaddress.ui.ChangeAddressFragment
import ru.dalvoza.order.payment.new_screen.presentation.PaymentState
import ru.dalvoza.presentation.choose.AddressChooseFragment
import ru.dalvoza.presentation.choose.map.AddressChooseMapFragment
import ru.dalvoza.presentation.choose.search.AddressChooseSearchFragment
import ru.dalvoza.presentation.delivery.DeliveryAddressFragment
import ru.pridano.customer.R

/**
 * Courier checkout for a customer with no earlier courier order, under the real App from the cart tab: the
 * address added from the checkout's address list through the search, then changed on the map; the customer's
 * promo code and bonuses switched on at the checkout; the order placed carries the address, the code and the bonuses,
 * and is placed once for cash (an online option offered beside it), its details shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CourierCheckoutTest {
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Tear-down order: the activity runs to destroy, the main looper runs what that posted,
        // and only then does the backend stop.
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /** Clicks the clickable Compose node that holds [text] under [view]. */
    private fun click(view: View, text: String) {
        // Searches depth-first for the first view that is a Compose root, the only kind with a
        // semantics tree to read.
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        // Flattens the semantics tree, each parent before its children.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        // Reads the unmerged tree so each text keeps its own node, and matches the first node with
        // a text entry exactly equal to text. Without a Compose root the list is empty and nothing
        // matches.
        fun find() = root(view)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()
            .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Waits for the text to appear, because the Compose content may not be composed yet when
        // the fragment is shown.
        idleUntil(300) { find() != null }
        var node = checkNotNull(find()) { "no $text" }
        // The text can sit on a child of the clickable element, so the search climbs parents until
        // one carries OnClick; reaching the root without one throws.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        // Invokes the click action directly, then drains the main looper so its effects are
        // applied before returning.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Stores an address record under id on the backend. Its name is text with the city prefix
     * removed, and that name is what the search row and the map's accept button are matched
     * against.
     */
    private fun address(id: String, text: String, latitude: Double, longitude: Double) {
        backend.server.store.table<JsonObject>(AnalyticsPlatformEndpoints.ADDRESSES)[id] = JsonObject().apply {
            addProperty("text", text); addProperty("name", text.removePrefix("Moscow, ")); addProperty("kind", "house")
            addProperty("latitude", latitude); addProperty("longitude", longitude)
        }
    }

    @Test
    fun `a new customer's courier address from the search and the map goes into the order with the promo code and bonuses`() {
        val store = backend.server.store
        store.table<JsonObject>("users")["u2"] = JsonParser.parseString(
            """{"id":"u2","phone":"+79001234568","first_name":"Olga","last_name":"Petrova","gender":"FEMALE","balance":"50","products":[]}""").asJsonObject
        backend.put(DataShopEndpoints.PROMOTIONS, """{"id":"pr1","name":"Десять","is_active":true,"discount":{"type":"percent","value":10}}""")
        backend.put(DataShopEndpoints.PROMO_CODES, """{"id":"7","owner":"u2","promotion":"pr1","code":"SALE10","state":"ISSUED","name":"Десять"}""")
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Кольцо","price":"100","size_properties":[{"size":"M"}],"promotions":[{"id":"pr1"}]}""")
        DataShopEndpoints.setStock(store, "p1", "M", 3)
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"cash","name":"Cash","payment_type":{"type":"CASH","action":"COURIER"}}""")
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"card","name":"Card","payment_type":{"type":"CARD","action":"URL"}}""")
        address("a1", "Moscow, Tverskaya street, 7", 55.76, 37.61)
        address("a2", "Moscow, Arbat, 10", 55.75, 37.59)
        // Starts the app for u2 up to the main screen and keeps the controller so stop() can end
        // it.
        val main = backend.startToMain("u2").also { app = it }.main
        // Adds one unit of p1 in size M through the app's own cart; the summary below is priced
        // from that single unit.
        requireNotNull(AuthComponent.Holder.instance).cartDomain().addProductToCart("p1", "M", null).blockingGet()

        val checkout = main.openCheckout()
        fun ready() = checkout.viewModel.state.value as PaymentState.Ready
        // Null unless the selected delivery type is a courier delivery with an address; otherwise
        // it is the address's name.
        fun courierAddress() = (ready().deliveryMethodsViewModel?.selectedDeliveryType as? DeliveryState2.Delivery)?.address?.address?.address?.name

        // The promo code and the bonuses, switched on at the checkout.
        ready().promoCodeViewState.promoCodes.single { it.code == "SALE10" }.onSwitchChecked(true)
        // Applying the code takes effect in steps: first the switch, then the code's applied flag,
        // then the item's promo line, each waited for.
        idleUntil(300) { ready().promoCodeViewState.promoCodes.single().isApplied }
        idleUntil(300) { ready().productItems.single().promocode != null }
        // A 10 percent promotion on a price of 100 gives the 10 off shown on the line.
        assertEquals("−10 ₽ с промокодом SALE10", ready().productItems.single().promocode)
        ready().spendBonusesState.onCheckedChange(true)
        idleUntil(300) { ready().spendBonusesState.isChecked }

        // No address yet: the address list offers to add one, which opens the chooser; the search finds it.
        ready().updateSelectedTabs(DeliveryMode.StandardMode)
        idleUntil(300) { ready().deliveryMethodsViewModel?.selectedDeliveryType is DeliveryState2.Delivery }
        ready().onButtonChangeAddress()
        idleUntil(300) { main.shown<ChangeAddressFragment>() != null }
        click(main.shown<ChangeAddressFragment>()!!.requireView(), checkout.getString(R.string.change_address_add))
        idleUntil(300) { main.shown<AddressChooseFragment>()?.view != null }
        val chooser = main.shown<AddressChooseFragment>()!!
        // Enter-manually on the chooser's toolbar switches the chooser to its search child
        // fragment.
        chooser.requireView().findViewById<Toolbar>(R.id.tActionBar)!!.menu.performIdentifierAction(R.id.enter_manually, 0)
        val search = chooser.childFragmentManager.fragments.filterIsInstance<AddressChooseSearchFragment>().single()
        idleUntil(300) { search.isVisible }
        search.requireView().findViewById<EditText>(R.id.etQuery)!!.setText("tverskaya 7")
        val list = search.requireView().findViewById<RecyclerView>(R.id.rvSuggestions)!!
        fun row() = (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == "Tverskaya street, 7" }
        // The list is measured and laid out on each poll, so the rows the adapter bound exist as
        // children to read.
        idleUntil(300) { list.measure(0, 0); list.layout(0, 0, 1080, 1920); row() != null }
        row()!!.performClick()
        idleUntil(300) { main.shown<DeliveryAddressFragment>()?.view?.findViewById<TextView>(R.id.tvSave)?.isEnabled == true }
        main.shown<DeliveryAddressFragment>()!!.requireView().findViewById<TextView>(R.id.tvSave)!!.performClick()
        // Saving returns to the checkout, which is waited for together with the new address
        // arriving in its state.
        idleUntil(300) { main.shown<SelectPaymentMethodFragment>() != null && courierAddress() == "Tverskaya street, 7" }
        assertEquals("Tverskaya street, 7", courierAddress())

        // Changed on the map: moved to Arbat, "here" picks the address found there.
        ready().onButtonChangeAddress()
        idleUntil(300) { main.shown<DeliveryAddressFragment>()?.view != null }
        main.shown<DeliveryAddressFragment>()!!.requireView().findViewById<TextView>(R.id.tvSelectAddress)!!.performClick()
        idleUntil(300) { main.shown<AddressChooseMapFragment>()?.view != null }
        val map = main.shown<AddressChooseMapFragment>()!!
        // Reports a finished gesture move of the camera to the second address's coordinates at
        // zoom 16, as the map view itself would.
        map.cameraListener.onCameraPositionChanged(map.binding.mvMap.map, CameraPosition(Point(55.75, 37.59), 16f, 0f, 0f), CameraUpdateReason.GESTURES, true)
        idleUntil(300) { map.binding.btnAccept.text.toString() == "Arbat, 10" }
        map.binding.btnAccept.performClick()
        idleUntil(300) { main.shown<DeliveryAddressFragment>()?.view?.findViewById<TextView>(R.id.tvSelectAddress)?.text?.toString() == "Arbat, 10" }
        idleUntil(300) { main.shown<DeliveryAddressFragment>()!!.requireView().findViewById<TextView>(R.id.tvSave)!!.isEnabled }
        // The flat is filled in only on this second visit, so the stored address details must
        // carry it.
        main.shown<DeliveryAddressFragment>()!!.requireView().findViewById<EditText>(R.id.etFlat)!!.setText("12")
        main.shown<DeliveryAddressFragment>()!!.requireView().findViewById<TextView>(R.id.tvSave)!!.performClick()
        idleUntil(300) { main.shown<SelectPaymentMethodFragment>() != null && courierAddress() == "Arbat, 10" }

        ready().onPaymentMethodSelected(ready().paymentMethods.single { it.id == "cash" })
        idleUntil(300) { ready().paymentMethods.single { it.id == "cash" }.selected }
        // The checkout shows the bonuses taken off the price and the total left to pay.
        val rub = { amount: String -> checkout.getString(R.string.common_with_ruble, amount) }
        assertEquals(checkout.getString(R.string.common_minus_value, rub("50")), ready().summaryViewModel.bonusDiscount)
        // Worked total: 100 minus 10 for the code leaves 90, and the 50 bonus balance brings it to
        // 40.
        assertEquals(rub("40"), ready().summaryViewModel.total)
        ready().onApplyOrderClick()
        val orders = store.table<JsonObject>(DataShopEndpoints.ORDERS)
        // Waits for the order to be stored, then for the order details screen that follows.
        idleUntil(300) { orders.isNotEmpty() }
        // Placed once for cash: nothing to pay online, and the order's details open.
        idleUntil(300) { main.shown<OrderDetailsFragment>() != null }
        assertNotNull(main.shown<OrderDetailsFragment>())
        assertEquals(listOf("CANCEL"), orders.values.single().getAsJsonArray("actions").map { it.asString })
        assertEquals("12", orders.values.single().getAsJsonObject("address_details").get("flat").asString)
        val order = orders.values.single()
        assertEquals("Moscow, Arbat, 10", order.get("address").asString)
        assertEquals("SALE10", order.getAsJsonArray("promo_codes").single().asString)
        // The order that the app sent spends the bonuses.
        val sent = List(backend.server.requestCount) { backend.server.takeRequest() }
            .single { it.method == "POST" && it.requestUrl!!.encodedPath.endsWith("/api/v2/orders/") }
        // The bonus flag is checked in the body the app sent.
        assertTrue(JsonParser.parseString(sent.body.readUtf8()).asJsonObject.get("use_bonuses").asBoolean)
    }
}
