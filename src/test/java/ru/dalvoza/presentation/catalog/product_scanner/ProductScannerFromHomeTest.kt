/*
 * Runs the customer app to its home screen over AppBackend with the camera permission granted,
 * then clicks the search bar's scan icon, found among the home screen's Compose semantics nodes.
 * Codes reach the scanner through the camera wrapper's static active instance and its detect
 * method. "123" must bring up the incorrect-barcode text in the viewfinder, and a seeded barcode
 * must open ProductFragment with that product's name. Scanning has to resume (isScanning) before
 * each detect.
 */
package ru.dalvoza.presentation.catalog.product_scanner

import android.Manifest
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.DataShopEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.code_scanner.presentation.code.CodeScannerFragment
import ru.dalvoza.code_scanner.presentation.code.google.camera.GoogleCameraBarcodeScannerWrapper
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.composeNodes
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.home.ui.HomeFragment
import ru.dalvoza.presentation.product.ProductFragment
import ru.pridano.customer.R

/**
 * The product scanner as the home search bar's scan icon opens it, under the real App: a code of a wrong length is
 * refused, and the next code, one of a product's barcodes in the backend replacement, opens that product's page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductScannerFromHomeTest {
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `a wrong code is refused and a product's barcode opens its page`() {
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Кольцо","article":"A-1","price":"100","barcodes":["4600000000017"]}""")
        // Two products with one barcode each: the second one's page must open, so the lookup goes
        // by the scanned code, not by list order.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p2","name":"Серьги","article":"A-2","price":"200","barcodes":["4600000000024"]}""")
        val application = RuntimeEnvironment.getApplication()
        // Granted before the app starts.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        val controller = backend.startToMain().also { app = it }
        val main = controller.main

        // The search bar's scan icon: the home screen's one button without a text.
        idleUntil { main.shown<HomeFragment>()?.view?.composeNodes()?.any(::isIconButton) == true }
        // single() requires exactly one button without a text on the home screen.
        val scan = main.shown<HomeFragment>()!!.requireView().composeNodes().single(::isIconButton)
        // The semantics click action is invoked directly.
        scan.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { GoogleCameraBarcodeScannerWrapper.active?.isScanning == true }
        val scanner = main.shown<CodeScannerFragment>()!!
        val viewfinder = scanner.requireView().findViewById<ViewGroup>(R.id.vgViewfinderContainer)!!

        // The test requires detect to return true for "123".
        assertTrue(GoogleCameraBarcodeScannerWrapper.active!!.detect("123"))
        val incorrect = application.getString(R.string.search_product_scanner_incorrect_barcode)
        idleUntil { viewfinder.shownTexts().contains(incorrect) }
        // The message must be the only text shown in the viewfinder.
        assertEquals(listOf(incorrect), viewfinder.shownTexts())
        // After the refusal, scanning must resume before the next code is fed.
        idleUntil { GoogleCameraBarcodeScannerWrapper.active?.isScanning == true }
        assertTrue(GoogleCameraBarcodeScannerWrapper.active!!.detect("4600000000024"))

        // "Серьги" is p2's name, the owner of the barcode fed.
        idleUntil { main.shown<ProductFragment>()?.view?.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Серьги" }
        assertEquals("Серьги", main.shown<ProductFragment>()!!.requireView().findViewById<TextView>(R.id.tvName)!!.text.toString())
    }

    /**
     * An icon button is a node with Role.Button and no Text property.
     */
    private fun isIconButton(node: androidx.compose.ui.semantics.SemanticsNode) =
        node.config.getOrNull(SemanticsProperties.Role) == Role.Button && node.config.getOrNull(SemanticsProperties.Text) == null

    /**
     * Collects texts depth-first; a view that is not shown, itself or through an ancestor, adds
     * nothing, including its children. EditText counts too, being a TextView.
     */
    private fun android.view.View.shownTexts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else -> emptyList()
    }
}
