/*
 * Drives the real App over the fake backend for one customer's order. It seeds the product, order
 * and delivery rows, opens the App by a web link, and follows the screens through to the backend's
 * stored rows. Plain views are read through their shown texts, while Compose content is found and
 * pressed through semantics nodes after a forced layout. Each test waits with idleUntil(500) for
 * the screen or stored state it needs before checking it. The backend tables are thus both the
 * input and the record of what the App sent.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import backend.DataShopEndpoints
import backend.OrderDeliveriesReturnsEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import ru.dalvoza.customer.presentation.profile.order.OrdersFragment
import ru.dalvoza.customer.presentation.profile.order.details.confirm.ui.ConfirmDeliveryFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.order.payment.new_payment.ui.PaymentFragment
import ru.pridano.customer.R

/**
 * A customer's order under the real App over the backend replacement: its details (from the orders list, which the
 * app's `/orders` link opens), the confirmation of its courier delivery (from the `/order/<id>` link) and its payment
 * (from the orders list's pay button).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrderDetailsTest {
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        // Lets the callbacks posted by destroy run before the backend stops.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /** The customer u1's courier order "7" of one ring (100 ₽), in one delivery "d1" on its way (to confirm). */
    private fun order() {
        // The stored product is read back and embedded whole in the order item, so the order and
        // the delivery carry the same product object.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Кольцо","price":"100","size_properties":[{"size":"16"}]}""")
        val product = backend.server.store.table<JsonObject>(DataShopEndpoints.PRODUCTS)["p1"]
        val item = """{"id":"7-1","count":1,"position":1,"price":"100","product":$product,"size":"16","state":"NEW","actions":[]}"""
        backend.put(DataShopEndpoints.ORDERS, """{"id":"7","number":"A-000007","owner":"u1","delivery_type":"DELIVERY",
            "created":"2026-12-01T10:00:00+03:00","state":"NEW","total":"100","pay_now":"100","address":"Тверская 1",
            "actions":[],"items":[$item]}""")
        // State PICKUP with the CONFIRM action is the delivery the tests confirm; d1 holds the
        // same item as the order.
        backend.put(OrderDeliveriesReturnsEndpoints.DELIVERIES, """{"id":"d1","order":"7","state":"PICKUP",
            "state_display":{"label":"В пути","color":"#2196F3"},"delivery_date":"2026-12-20T10:00:00+03:00",
            "delivery_address":{"address":"Тверская 1"},"actions":["CONFIRM"],"order_items":[$item]}""")
    }

    /**
     * The App first reaches the main screen as user u1, then receives the link as a new VIEW
     * intent.
     */
    private fun open(link: String): ActivityController<NavigationActivity> =
        backend.startToMain("u1").also { app = it }.apply { newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/$link"))) }

    /**
     * Texts of shown TextViews under this view, depth-first. A view that is not shown contributes
     * nothing, and neither does its subtree.
     */
    private fun View.shownTexts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else -> emptyList()
    }

    /** The composed texts under [view], its compositions laid out first (the test's frames don't lay them out). */
    private fun nodes(view: View): List<SemanticsNode> {
        // Collects every composition host under view, nested ones included, not only the first.
        fun roots(view: View): List<ViewRootForTest> = listOfNotNull(view as? ViewRootForTest) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty())
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return roots(view).flatMap { root ->
            root.view.run {
                // Measures each host exactly at its current size and lays it out at its current
                // bounds, so the semantics tree reflects the latest composition before the walk.
                requestLayout()
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            }
            // Pre-order, so a node comes before the nodes inside it.
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
        }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun clickText(view: View, text: String) {
        // Takes the first node with the text, then climbs to the nearest ancestor that can be
        // clicked. A missing text or a missing clickable ancestor throws.
        var node: SemanticsNode? = nodes(view).first { text in it.texts() }
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun `an order tapped in the orders list shows its products, delivery and total`() {
        order()
        val main = open("orders").main
        idleUntil(500) { main.shown<OrdersFragment>()?.view?.shownTexts().orEmpty().contains("Заказ № A-000007") }
        val list = main.shown<OrdersFragment>()!!
        // The list opened by the link must not have put an order_status screen on top.
        assertTrue(list.parentFragmentManager.findFragmentByTag("order_status") == null)
        // Row 0 is the only order; the tap goes to its click overlay.
        list.requireView().findViewById<RecyclerView>(R.id.rvOrders)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.vClickOverlay)!!.performClick()

        idleUntil(500) { main.shown<OrderDetailsFragment>()?.view?.shownTexts().orEmpty().contains("Кольцо") }
        val shown = main.shown<OrderDetailsFragment>()!!.requireView().shownTexts()
        // The shown texts become the failure message when the product name, price or delivery line
        // is missing.
        assertTrue(shown.toString(), listOf("Кольцо", "100 ₽", "Доставка после 20 декабря").all { it in shown })
    }

    @Test
    fun `a delivery is confirmed from the order's details`() {
        order()
        val main = open("order/7").main
        // Both the product text and the Compose confirm button must be present before the tap.
        idleUntil(500) {
            main.shown<OrderDetailsFragment>()?.view?.let { "Кольцо" in it.shownTexts() && nodes(it).any { node -> "Подтвердить получение" in node.texts() } } == true
        }
        clickText(main.shown<OrderDetailsFragment>()!!.requireView(), "Подтвердить получение")
        idleUntil(500) { main.shown<ConfirmDeliveryFragment>()?.view?.let { nodes(it) }.orEmpty().any { "Продолжить" in it.texts() } }
        clickText(main.shown<ConfirmDeliveryFragment>()!!.requireView(), "Продолжить")

        // The stored d1 row, which the wait below polls until the App's confirmation turns its
        // state to DONE.
        val delivery = backend.server.store.table<JsonObject>(OrderDeliveriesReturnsEndpoints.DELIVERIES).getValue("d1")
        idleUntil(500) { delivery.get("state").asString == "DONE" }
        assertEquals("DONE", delivery.get("state").asString)
        // Confirmation also clears the delivery's actions, so no further confirmation is offered.
        assertEquals(0, delivery.getAsJsonArray("actions").size())
    }

    @Test
    fun `the first of two deliveries on their way is confirmed`() {
        order()
        val deliveries = backend.server.store.table<JsonObject>(OrderDeliveriesReturnsEndpoints.DELIVERIES)
        // deepCopy keeps d1 unchanged while the copy gets id d2, so two identical deliveries are
        // on their way.
        backend.put(OrderDeliveriesReturnsEndpoints.DELIVERIES, deliveries.getValue("d1").deepCopy().apply { addProperty("id", "d2") }.toString())
        val main = open("order/7").main
        // With two deliveries, the details show the plural label of the confirm button.
        idleUntil(500) {
            main.shown<OrderDetailsFragment>()?.view?.let { nodes(it).any { node -> "Подтвердить получение доставок" in node.texts() } } == true
        }
        clickText(main.shown<OrderDetailsFragment>()!!.requireView(), "Подтвердить получение доставок")
        idleUntil(500) { main.shown<ConfirmDeliveryFragment>()?.view?.let { nodes(it) }.orEmpty().any { "Продолжить" in it.texts() } }
        var button: SemanticsNode? = nodes(main.shown<ConfirmDeliveryFragment>()!!.requireView()).first { "Продолжить" in it.texts() }
        while (button!!.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
        // The continue button carries no Disabled property, so it is enabled as soon as the screen
        // opens.
        assertEquals(null, button.config.getOrNull(SemanticsProperties.Disabled))
        clickText(main.shown<ConfirmDeliveryFragment>()!!.requireView(), "Продолжить")

        idleUntil(500) { deliveries.getValue("d1").get("state").asString == "DONE" }
        // Only d1 is confirmed, while d2 stays PICKUP.
        assertEquals(listOf("DONE", "PICKUP"), listOf("d1", "d2").map { deliveries.getValue(it).get("state").asString })
    }

    @Test
    fun `an unpaid order's pay button in the orders list opens its payment options, and a tap pays by the chosen one`() {
        order()
        val order = backend.server.store.table<JsonObject>(DataShopEndpoints.ORDERS).getValue("7")
        // PAY among the order's actions plus one available card option are expected to give the
        // list a pay button and the payment screen that option.
        order.add("actions", JsonParser.parseString("""["PAY","CANCEL"]"""))
        order.add("available_payment_options", JsonParser.parseString("""[{"id":"card","name":"Картой онлайн",
            "payment_type":{"type":"CARD","action":"URL"},"available":true,"total":"100","total_before_discount":"100",
            "option_discount_amount":"0","pay_now":"100"}]"""))
        val main = open("orders").main
        // Null until row 0's pay button is shown, which the wait below polls for.
        fun pay() = main.shown<OrdersFragment>()?.view?.findViewById<RecyclerView>(R.id.rvOrders)?.findViewHolderForAdapterPosition(0)
            ?.itemView?.findViewById<TextView>(R.id.tvPay)?.takeIf { it.isShown }
        idleUntil(500) { pay() != null }
        pay()!!.performClick()

        idleUntil(500) { main.shown<PaymentFragment>()?.view?.let { nodes(it).any { node -> "Картой онлайн" in node.texts() } } == true }
        clickText(main.shown<PaymentFragment>()!!.requireView(), "Картой онлайн")
        val payments = backend.server.store.table<JsonObject>(DataShopEndpoints.PAYMENTS)
        // A payment row appears in the backend once the option is tapped.
        idleUntil(500) { payments.isNotEmpty() }
        // Exactly one payment is stored, for order 7 with option card.
        assertEquals("7" to "card", payments.values.single().let { it.get("order").asString to it.get("payment_option").asString })
    }
}
