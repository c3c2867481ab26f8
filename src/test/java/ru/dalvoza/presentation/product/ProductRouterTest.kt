package ru.dalvoza.presentation.product

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.favorites.product.FavoritesFragment
import ru.pridano.customer.R

/**
 * The product page as the app opens it: a product tapped on the favourites tab opens through the ProductRouter that
 * CustomerApp registers (ProductRouterImpl), under the real App over the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductRouterTest {
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    /** Closes the app's activity (its screens would answer a later test's sign-in) and signs the customer out. */
    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private inline fun <reified T : Fragment> Fragment.shown(): T? = fragmentsUnder().filterIsInstance<T>().firstOrNull { it.isVisible }

    @Test
    fun `a product tapped on the favourites tab opens its page`() {
        backend.server.store.table<JsonObject>("regions")["77"] = JsonParser.parseString(
            """{"id":"77","name":"Москва","latitude":"55.75","longitude":"37.61"}""").asJsonObject
        backend.server.store.table<JsonObject>("companies")["3e6efe10-defd-4983-94a1-c5a4d3cb3689"] = JsonObject().apply { add("settings", JsonObject()) }
        DataShopEndpoints.put(backend.server.store, DataShopEndpoints.PRODUCTS, JsonParser.parseString(
            """{"id":"p1","name":"Кольцо","article":"A-1","price":"10","size_properties":[{"size":"16.0"}],
               "sizes_to_prices":{"16.0":{"price":"10"}}}"""
        ).asJsonObject)
        val data = requireNotNull(AuthComponent.Holder.instance)
        data.authDomain().saveProfile(null).blockingAwait()
        data.authDomain().saveUserSession(backend.server.store.issueToken("u1"), false).blockingAwait()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).also { app = it }.setup().get()
        idleUntil { shadowOf(activity).lastRequestedPermission != null || activity.findViewById<RecyclerView>(R.id.rvRegions) != null }
        shadowOf(activity).lastRequestedPermission?.let { request ->
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        idleUntil { activity.findViewById<RecyclerView>(R.id.rvRegions)?.findViewHolderForAdapterPosition(0) != null }
        activity.findViewById<RecyclerView>(R.id.rvRegions)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is MainFragment } }
        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.FAVORITES)
        idleUntil { main.shown<FavoritesFragment>()?.adapter?.differ?.currentList.orEmpty().any { (it as? Product)?.id == "p1" } }
        val favorites = main.shown<FavoritesFragment>()!!
        val card = favorites.adapter.differ.currentList!!.indexOfFirst { (it as? Product)?.id == "p1" }
        favorites.requireView().findViewById<RecyclerView>(R.id.rvFavorites)!!.findViewHolderForAdapterPosition(card)!!.itemView.performClick()

        idleUntil { main.shown<ProductFragment>()?.view?.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Кольцо" }
        val page = checkNotNull(main.shown<ProductFragment>()) { "no product page shown" }
        assertEquals("Кольцо", page.requireView().findViewById<TextView>(R.id.tvName)!!.text.toString())
    }
}
