/*
 * Starts the real application's navigation activity against the in-process AppBackend. It seeds
 * one product and a "main" banner group with a products slider, then checks that the slider card
 * shows the product photo and opens its page. The photo is a temporary PNG filled with red. A
 * software render of the decor view must contain more than 1000 pure-red pixels to show that the
 * image loaded. Teardown closes the activity, drains the looper and only then stops the backend.
 */
package ru.dalvoza.home.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.clickText
import ru.dalvoza.data.composeTexts
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.presentation.product.ProductFragment
import ru.pridano.customer.R

/** The home page's product slider under the real App: its card shows the product's photo, and a tap opens the product. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class HomeSliderTest {
    /**
     * Lazy, so the backend is created the first time the test uses it; stop() creates it if the
     * test never did.
     */
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // If no activity was started, the null check skips the lifecycle calls entirely.
        app?.pause()?.stop()?.destroy()
        // Lets tasks posted during destroy run while the backend still answers.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `a slider product shows its picture and opens its page`() {
        // The photo is 40×40, 1600 red pixels, and PNG keeps the colour exact, so rendered pixels
        // can be compared with Color.RED.
        val png = File.createTempFile("ring", ".png").apply {
            val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The image URL is the temp file's file: URI, so loading it needs no network. The
        // product's segment "rings" matches the slider's product set.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Ring one","article":"A-1","price":"10","segments":["rings"],
            "images":[{"url":"${png.toURI()}"}]}""")
        // The group is stored under key "main" and holds one products_slider banner for set
        // "rings", capped at 2 products.
        backend.server.store.table<JsonObject>(DataShopEndpoints.BANNER_GROUPS)["main"] = JsonParser.parseString(
            """{"id":"1","name":"main","title":"Main","banners":[{"id":"rings","name":"Rings","place_type":"products_slider",
               "data":{"product_slider_options":{"product_set":"rings","max_count":"2"}}}]}"""
        ).asJsonObject
        val app = backend.startToMain().also { app = it }
        val root = app.get().window.decorView
        // Waits until the card's name has been composed, which means the slider has received its
        // product.
        idleUntil(clock = true) { "Ring one" in root.composeTexts() }
        // the card's picture (Landscapist's GlideImage) draws the product's red photo
        val redPixels = {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
                .count { it == Color.RED }
        }
        // The image arrives after the text, hence a second wait on the pixel count.
        idleUntil(clock = true) { redPixels() > 1000 }
        assertTrue(redPixels() > 1000)

        root.clickText("Ring one")
        // Waits until ProductFragment is the shown fragment and its name view holds the product
        // name.
        idleUntil { app.main.shown<ProductFragment>()?.view?.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Ring one" }
        assertEquals("Ring one", app.main.shown<ProductFragment>()!!.requireView().findViewById<TextView>(R.id.tvName)!!.text.toString())
        // The product page must not show the product-not-found toast.
        assertFalse(ShadowToast.showedToast("Товар не найден"))
        png.delete()
    }
}
