/*
 * Drives the real app from an order's link to its details, then from the pickup code's icon to the
 * QR-code sheet, and checks what both screens show. The backend double holds one ready pickup
 * order, and startToMain signs in as that order's owner. The controller is kept in app so that
 * stop can tear the activity down. Each step waits with idleUntil over the whole fragment tree,
 * searched through fragmentsUnder, because the screens appear after asynchronous loads and not on
 * the call that triggers them.
 */
package codescanner

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import backend.DataShopEndpoints
import ru.dalvoza.code_scanner.presentation.code.QRCodeFragment
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.startToMain
import ru.pridano.customer.R

/**
 * An order's QR code as its details show it (the order's link that the app handles opens the details; the pickup
 * code's icon opens the QR-code sheet of the registered CodeScannerRouter), under the real App.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrderQrCodeTest {
    /**
     * Created on first use; stop always reaches it, so every test ends with the backend stopped.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Stays null if a test fails before startToMain, and stop then skips the activity teardown.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Pauses, stops and destroys in lifecycle order, then drains the main looper so that work
        // posted during teardown runs before the backend stops.
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `the pickup code of an order opens its QR code`() {
        // Both screens are expected to show deliver_code_raw ("1234"), not the spaced
        // deliver_code.
        backend.put(DataShopEndpoints.ORDERS, """{"id":"7","number":"A-000007","owner":"u1","state":"READY","delivery_type":"PICKUP",
            "total":"1500","pay_now":"0","created":"2026-12-14T10:00:00Z","items":[],"actions":[],
            "deliver_code":"12 34","deliver_code_raw":"1234","deliver_qr_code":"QR-1234"}""")
        val controller = backend.startToMain("u1").also { app = it }
        val main = controller.main
        // Hands the order's link to the running activity as a new intent, the way a tapped link
        // reaches it, without starting a second activity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/order/7")))
        // Waits for the details fragment to be bound to this order, recognised by the raw code in
        // its text view; checking only that the fragment exists would race the order's load.
        idleUntil { main.fragmentsUnder().any { it is OrderDetailsFragment && it.view?.findViewById<TextView>(R.id.textView)?.text?.toString() == "1234" } }
        println("FRAGS " + controller.get().supportFragmentManager.fragments.flatMap { it.fragmentsUnder() }.map { it.javaClass.simpleName + ":" + it.isVisible })
        // single fails if the link opened the details more than once.
        val details = controller.get().supportFragmentManager.fragments.flatMap { it.fragmentsUnder() }.filterIsInstance<OrderDetailsFragment>().single()
        details.views.vPickupCode.imageView.performClick()
        // The sheet counts only once its view exists, because its views are read next.
        idleUntil { controller.get().supportFragmentManager.fragments.flatMap { it.fragmentsUnder() }.any { it is QRCodeFragment && it.view != null } }
        val sheet = controller.get().supportFragmentManager.fragments.flatMap { it.fragmentsUnder() }.filterIsInstance<QRCodeFragment>().single()
        assertEquals("1234", sheet.views.tvDescription.text.toString())
        // A non-null drawable shows that a barcode image was set on the sheet.
        assertEquals(true, (sheet.views.ivBarcode as ImageView).drawable != null)
    }
}
