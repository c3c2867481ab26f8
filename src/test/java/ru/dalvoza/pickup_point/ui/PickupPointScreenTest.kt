/*
 * Mounts the pickup-point screen in a plain FragmentActivity instead of the app's own activity. A
 * router-backed Container hosts the screens, and an empty Fragment is routed in first as the
 * screen that asks for a point. The PickupNavigator from the service locator then registers a
 * callback for that fragment, and its pickup screen is routed into the same container. The test
 * drives the map's pins and the about-sheet's Compose button directly and checks the selection the
 * callback captured. After every navigation step the test idles the main looper, because fragment
 * transactions and router commands run there.
 */
package ru.dalvoza.pickup_point.ui

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation.DefaultRouter
import app.navigation.FragmentNavigator2
import app.navigation.PopToScreen
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import backend.DataShopEndpoints
import com.github.terrakok.cicerone.Cicerone
import com.yandex.mapkit.geometry.Point
import locator.ServiceLocatorHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pickup.PickupSelection
import ru.dalvoza.PickupNavigator
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.pickup_point.about.ui.AboutPickupPointFragment
import ru.dalvoza.presentation.map.ClusteredMarkersMapView
import ru.pridano.customer.R

/**
 * The pickup-point screen under the real App, opened the way the checkout opens it: through the
 * PickupNavigator that CustomerApp registers, in a container with a router; it shows the backend
 * replacement's pickup points on its map, and the point picked on its "about" sheet goes back to
 * the screen that asked for it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class PickupPointScreenTest {
    /**
     * Created on first use; stop() uses it as well.
     */
    private val backend by lazy { AppBackend() }

    @After
    fun stop() = backend.stop()

    /** A tab's container as the app has them: screens go into its child fragments through its router. */
    class Container : Fragment(), RouterProvider {
        // Holds the router, plus the navigator holder that onResume fills.
        private val cicerone = Cicerone.create(DefaultRouter())

        // The router that the test dispatches its PopToScreen commands to.
        override fun getRouter2(): DefaultRouter = cicerone.router

        // A bare FrameLayout carrying the id that the navigator places child fragments into.
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.vgContainer }

        override fun onResume() {
            super.onResume()
            // The navigator is attached only once the container resumes. Commands dispatched
            // before that are held by Cicerone until a navigator is set, and from then on they go
            // to childFragmentManager.
            cicerone.getNavigatorHolder().setNavigator(FragmentNavigator2(childFragmentManager, R.id.vgContainer, R.id.vgContainer) {})
        }
    }

    /**
     * Depth-first search: the view itself first, then each child in order; null when no map view
     * is in the tree.
     */
    private fun View.mapView(): ClusteredMarkersMapView? = this as? ClusteredMarkersMapView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).mapView() } }

    /**
     * Collects the semantics nodes of the first Compose root found under the view, over the
     * unmerged tree; the list is empty when there is no Compose root.
     */
    private fun nodes(view: View): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        // Pre-order: a node, then each child's subtree in order.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return root(view)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()
    }

    /**
     * The node's text entries as plain strings; empty when it has no Text property.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    @Test
    fun `the points of the backend show on the map and the one picked on its sheet goes back to the checkout`() {
        // Two points, p1 and p2, that differ only in latitude, so the map shows two separate pins.
        listOf("p1" to 55.70, "p2" to 55.80).forEach { (id, latitude) ->
            backend.put(DataShopEndpoints.PICKUP_POINTS, """{"id":"$id","ext_id":"x-$id","name":"Point $id","address":"Street $id",
                "latitude":$latitude,"longitude":37.6,"location":"Moscow","working_time":"10-22","cash_on_delivery":true,
                "images":[],"metro":[],"type":"PICKUP_POINT"}""")
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = Container()
        // commitNow attaches the container synchronously; the idle that follows runs whatever the
        // transaction posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val checkout = Fragment()
        // Routes the empty fragment in as the first screen, so it is already in the container when
        // selectPickup is called for it.
        container.getRouter2().dispatch(PopToScreen(checkout.fragmentScreen(), false))
        shadowOf(Looper.getMainLooper()).idle()

        val navigator = ServiceLocatorHolder.locator.get(PickupNavigator::class.java)
        var picked: PickupSelection? = null
        // Registers the callback for checkout; it stores whatever selection comes back.
        navigator.selectPickup(checkout) { picked = it }
        // Routes the navigator's pickup screen into the same container, passing an empty list as
        // its argument.
        container.getRouter2().dispatch(PopToScreen(navigator.pickupScreen(emptyList<Any>()), false))
        idleUntil { container.childFragmentManager.fragments.any { it is PickupPointFragment } }
        // single() also asserts that exactly one map screen is present.
        val screen = container.childFragmentManager.fragments.filterIsInstance<PickupPointFragment>().single()
        // The pins appear only after the points arrive from the backend, so the test waits for
        // both.
        idleUntil { screen.view?.mapView()?.markersById?.size == 2 }
        val map = checkNotNull(screen.requireView().mapView())
        assertEquals(setOf("p1", "p2"), map.markersById.keys)

        // Taps p2's placemark at its own coordinates through the map's tap listener.
        map.cameraListener.onMapObjectTap(map.markersById.getValue("p2").placemark, Point(55.80, 37.6))
        idleUntil { container.childFragmentManager.fragments.any { it is AboutPickupPointFragment } }
        val sheet = container.childFragmentManager.fragments.filterIsInstance<AboutPickupPointFragment>().single()
        val pickHere = sheet.getString(R.string.place_take_here)
        // The sheet's Compose content is composed after its view exists, so the test waits for the
        // label to appear.
        idleUntil { nodes(sheet.requireView()).any { pickHere in it.texts() } }
        // The text node need not carry the click action itself. Climbing parents reaches the
        // nearest node that does; if no ancestor has one, node becomes null and !! throws a
        // NullPointerException.
        var node: SemanticsNode? = nodes(sheet.requireView()).first { pickHere in it.texts() }
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // Invokes the action directly, as a click on the button would.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { picked != null }

        // The cast fails unless the selection is PickHere.
        val selection = picked as PickupSelection.PickHere
        assertEquals("p2", selection.pickupPoint.id)
        // The name comes from the seeded JSON: "Point " followed by the id.
        assertEquals("Point p2", selection.pickupPoint.name)
        // Once the pick is made, the map screen is gone from the container.
        assertTrue(container.childFragmentManager.fragments.none { it is PickupPointFragment })
    }
}
