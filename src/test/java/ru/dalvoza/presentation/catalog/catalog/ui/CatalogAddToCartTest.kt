package ru.dalvoza.presentation.catalog.catalog.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import backend.DataShopEndpoints
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import locator.ServiceLocatorHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.CatalogFactory
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.AddProductToCartDialogFragment
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState

/**
 * "Add to cart" from the catalog under the real App: the card's cart button opens the size dialog
 * that CustomerApp registers for the catalog, and the chosen size goes into the signed-in
 * customer's cart on the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class CatalogAddToCartTest {
    private val backend by lazy { AppBackend() }

    /** Signs the customer out and empties the device cart: the app's data graph outlives this test. */
    @After
    fun stop() = backend.stop()

    private fun nodes(view: View): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(root(view)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    @Test
    fun `the size chosen in the catalog's dialog goes into the customer's cart`() {
        val data = requireNotNull(AuthComponent.Holder.instance)
        val userId = backend.server.store.nextId().toString()
        backend.server.store.table<JsonObject>("users")[userId] = JsonObject().apply {
            addProperty("id", userId); addProperty("phone", "+70000000031"); addProperty("gender", "FEMALE")
            addProperty("balance", "0"); add("products", JsonArray())
        }
        data.authDomain().saveUserSession(backend.server.store.issueToken(userId), false).blockingAwait()
        DataShopEndpoints.put(backend.server.store, DataShopEndpoints.PRODUCTS, JsonParser.parseString(
            """{"id":"r1","name":"Ring","article":"A-1","price":"100","size_properties":[{"size":"16.0"},{"size":"17.0"}],
               "sizes_to_prices":{"16.0":{"price":"100"},"17.0":{"price":"110"}}}"""
        ).asJsonObject)
        DataShopEndpoints.setStock(backend.server.store, "r1", "16.0", 3)
        DataShopEndpoints.setStock(backend.server.store, "r1", "17.0", 2)

        val catalog = ServiceLocatorHolder.locator.get(CatalogFactory::class.java).createDefaultCatalogFragment()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, catalog).commitNow()
        idleUntil { catalog.viewModel.state.value.state is CatalogState.Ready }
        val card = (catalog.viewModel.state.value.state as CatalogState.Ready).productsState.single()
        card.cartButton.onClick()
        idleUntil { catalog.childFragmentManager.fragments.any { it is AddProductToCartDialogFragment } }

        val dialog = catalog.childFragmentManager.fragments.filterIsInstance<AddProductToCartDialogFragment>().single()
        idleUntil { nodes(dialog.requireView()).any { "17.0" in it.texts() } }
        fun click(text: String) {
            var node: SemanticsNode? = nodes(dialog.requireView()).first { text in it.texts() }
            while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }
        click("17.0")
        click("Добавить в корзину")
        idleUntil { nodes(dialog.requireView()).any { "Товар добавлен в корзину" in it.texts() } }

        val cart = backend.server.store.table<DataShopEndpoints.Cart>(DataShopEndpoints.CARTS)[userId]
        assertEquals(listOf(Triple("r1", "17.0", 1)), cart?.lines?.map { Triple(it.productId, it.size, it.count) })
    }
}
