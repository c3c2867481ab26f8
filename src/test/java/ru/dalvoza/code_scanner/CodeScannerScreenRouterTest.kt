/*
 * Starts the product scanner in a bare AppCompatActivity under the real App: a CatalogTab supplies
 * a tab flow whose inner router opens ProductScannerScreens, the same screens the catalog's scan
 * button opens. The scanner's camera is the GoogleCameraBarcodeScannerWrapper whose active
 * instance the test feeds codes through detect. Results are read as the visible texts in the
 * viewfinder container. Codes are looked up on the local backend, which holds no products.
 */
package ru.dalvoza.code_scanner

import android.Manifest
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigation.PopToScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.code_scanner.presentation.code.CodeScannerFragment
import ru.dalvoza.code_scanner.presentation.code.google.camera.GoogleCameraBarcodeScannerWrapper
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.design.navigation.tab.TabFlowFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.catalog.product_scanner.ProductScannerScreens
import ru.pridano.customer.R

/**
 * The product scanner under the real App, opened as the catalog's scan button opens it
 * (ProductScannerScreens through the CodeScannerRouter that CustomerApp registers), with a code
 * shown to the camera stand-in and searched on the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CodeScannerScreenRouterTest {

    /**
     * Its tab screen is an empty Fragment; the test only needs a fragment inside the flow to reach
     * its router.
     */
    class CatalogTab : TabFlowFragment() {
        override fun createTabFragment(tabName: String): Fragment = Fragment()
    }

    /**
     * Built with the test class, so the server exists before the App's first request.
     */
    private val backend = AppBackend()

    @After
    fun stop() = backend.stop()

    /**
     * Depth first, so the scanner is found however deeply the tab flow nests it.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * A hidden view's whole subtree is skipped, so only texts on screen are returned, in view
     * order.
     */
    private fun texts(group: ViewGroup): List<String> = group.children.flatMap { child ->
        when {
            !child.isVisible -> emptySequence()
            child is TextView -> sequenceOf(child.text.toString())
            child is ViewGroup -> texts(child).asSequence()
            else -> emptySequence()
        }
    }.toList()

    @Test
    fun `the scanner opens through the router, scans on after a wrong code, and a code that finds no product says so`() {
        val app = RuntimeEnvironment.getApplication()
        // Granted first, so the scanner starts its camera without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Set before setup, because the theme must be in place when views are inflated.
        controller.get().setTheme(R.style.Theme_585zolotoy)
        val activity = controller.setup().get()
        // A plain container with a framework id, so the tab can be added to it by id.
        val container = FrameLayout(activity).apply { id = android.R.id.custom }
        activity.setContentView(container)
        // The "tab" argument names which tab this flow is.
        val tab = CatalogTab().apply { arguments = bundleOf("tab" to "CATALOG_GROUPS") }
        // commitNow adds the tab synchronously, before the wait below.
        activity.supportFragmentManager.beginTransaction().add(container.id, tab).commitNow()
        // The flow puts its tab screen into vgPaddingContainer asynchronously; the test waits
        // until it is there.
        idleUntil(200, 25) { tab.childFragmentManager.findFragmentById(R.id.vgPaddingContainer) != null }

        // As the catalog groups screen's scan button does.
        tab.childFragmentManager.findFragmentById(R.id.vgPaddingContainer)!!
            .findRouter().dispatch(PopToScreen(ProductScannerScreens.openScreen(), false))
        // Scanning starts only after the camera opens, so the wait is for isScanning rather than
        // for the fragment.
        idleUntil(200, 25) { GoogleCameraBarcodeScannerWrapper.active?.isScanning == true }
        // single() proves that the router opened exactly one scanner.
        val scanner = fragments(activity.supportFragmentManager).filterIsInstance<CodeScannerFragment>().single()

        // A code of a wrong length is refused, and the camera scans on.
        val viewfinder = scanner.requireView().findViewById<ViewGroup>(R.id.vgViewfinderContainer)!!
        // detect returns true, meaning the code was taken.
        assertTrue(GoogleCameraBarcodeScannerWrapper.active!!.detect("123"))
        // The message is read from resources, so the check does not depend on the locale.
        val incorrect = app.getString(R.string.search_product_scanner_incorrect_barcode)
        idleUntil(200, 25) { incorrect in texts(viewfinder) }
        // A second code is taken, which shows the camera kept scanning after the refusal.
        assertTrue(GoogleCameraBarcodeScannerWrapper.active!!.detect("4600000000017"))
        val notFound = app.getString(R.string.search_product_scanner_product_not_found)
        idleUntil(200, 25) { notFound in texts(viewfinder) }
        // Only the not-found text remains visible; the earlier incorrect-code message is gone.
        assertEquals(listOf(notFound), texts(viewfinder))
    }
}
