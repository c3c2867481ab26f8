/*
 * Runs the real app under Robolectric against an in-process AppBackend and checks the favourites
 * tab end to end. Each test first seeds the backend's store tables, then opens the app, either
 * through openFavorites or through backend.startToMain. It then clicks views or calls state
 * callbacks, and reads the result back from both the store and the adapters' current lists. The
 * main looper only moves when idle, frames or idleUntil drive it, so every UI step is followed by
 * one of them before anything is read. Component graphs that outlive a test are emptied in finally
 * blocks, so the next test loads favourites from the server.
 */
package ru.dalvoza.favorites

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.DataShopEndpoints
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.auth.ui.NewAuthFragment
import ru.dalvoza.favorites.list.FavoriteListsFragment
import ru.dalvoza.favorites.list.details.FavoriteListDetailsFragment
import ru.dalvoza.design.InputFieldView
import ru.dalvoza.favorites.list.change.ChangeFavoriteListFragment
import ru.dalvoza.favorites.list.change.ChangeFavoritesListScreenType
import ru.dalvoza.presentation.model.FavoriteListView
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.favorites.list.product.EmptyFavoriteListFragment
import ru.dalvoza.favorites.list.product.SelectFavoriteListFragment
import ru.dalvoza.favorites.product.FavoritesFragment
import ru.dalvoza.presentation.model.ProductListView
import ru.dalvoza.product.ProductDelegate
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import android.widget.TextView
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.signIn
import ru.dalvoza.di.FavoritesComponentHolder
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.product.ProductFragment
import ru.dalvoza.favorites.product.AuthPromptAdapter
import ru.dalvoza.presentation.catalog.catalog.di.CatalogInjector
import ru.pridano.customer.R

/**
 * The favourites tab under the real App (the bottom bar's FAVORITES, through the FavoritesRouter that
 * CustomerApp registers), over the backend replacement: its pages, the customer's lists, a list's products.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavoritesTabTest {

    private val backend by lazy { AppBackend() }

    @After
    fun stop() = backend.stop()

    /**
     * Each step sleeps 100 ms of real time, so that work on other threads can answer, and then
     * runs everything due on the main looper. idle(20) therefore waits about two seconds.
     */
    private fun idle(tenths: Int) = repeat(tenths) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** This fragment and all the fragments under it. */
    /** Every fragment of this fragment's activity. */
    private fun Fragment.inActivity(): List<Fragment> = requireActivity().supportFragmentManager.fragments.flatMap { it.fragmentsUnder() }

    /**
     * Searches this fragment and every fragment under it, and returns the first visible one of
     * type T. If none is visible, it fails with the type's simple name, so a test stops at the
     * screen that did not appear.
     */
    private inline fun <reified T : Fragment> Fragment.shown(): T =
        checkNotNull(fragmentsUnder().filterIsInstance<T>().firstOrNull { it.isVisible }) { "no ${T::class.simpleName} shown" }

    /** Starts the app (a first start: region chosen on the region screen), [user] signed in if given, and taps the favourites tab. */
    private fun openFavorites(user: String? = null): FavoritePagesFragment {
        backend.server.store.table<JsonObject>("regions")["77"] = JsonParser.parseString(
            """{"id":"77","name":"Москва","latitude":"55.75","longitude":"37.61"}""").asJsonObject
        // The application is fetched before the holder is read; instance!! throws if no
        // AuthComponent is held.
        RuntimeEnvironment.getApplication()
        val data = AuthComponent.Holder.instance!!
        val auth = data.authDomain()
        // Clears any profile a previous test saved, before the session is set.
        auth.saveProfile(null).blockingAwait()
        // Signed out unless [user] is given: the token is kept in the JVM-wide preferences between tests.
        data.authDomain().saveUserSession(user?.let { backend.server.store.issueToken(it) }, false).blockingAwait()
        // setup() takes the activity through create, start and resume, so the first-start flow
        // begins here.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        idle(20)
        // If the activity asked for a permission, the answer is a denial, with the rationale
        // flagged as showable for fine location. The steps that follow expect the region list to
        // be shown.
        shadowOf(activity).lastRequestedPermission?.let { request ->
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        idle(20)
        // findViewHolderForAdapterPosition returns null if the row is not laid out, and !! then
        // throws.
        activity.findViewById<RecyclerView>(R.id.rvRegions)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(20)
        // single() fails if there is no MainFragment or more than one.
        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // Calls the bar's tab handler directly, the same handler a tap would reach.
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.FAVORITES)
        idle(20)
        assertEquals(CustomerTab.FAVORITES, main.getCurrentTab())
        return main.shown()
    }

    /** The customer u1's list "Подарки" with one ring, and another customer's list. */
    private fun putLists() {
        backend.server.store.table<JsonObject>(DataShopEndpoints.PRODUCTS)["p1"] =
            JsonParser.parseString("""{"id":"p1","name":"Кольцо","price":"10"}""").asJsonObject
        val lists = backend.server.store.table<JsonObject>("favorite-lists")
        lists["list-1"] = JsonObject().apply {
            addProperty("id", "list-1"); addProperty("name", "Подарки"); addProperty("owner", "u1")
            add("products", JsonArray().apply { add("p1") })
        }
        lists["list-2"] = JsonObject().apply { addProperty("id", "list-2"); addProperty("name", "Чужой"); addProperty("owner", "u2") }
    }

    /** [ids] are [user]'s favourites on the server. */
    private fun star(user: String, vararg ids: String) {
        // Replaces the user's whole set in the STARRED table, keyed by user id.
        backend.server.store.table<MutableSet<String>>(DataShopEndpoints.STARRED)[user] = ids.toMutableSet()
    }

    /** The same with the frames paused: the sign-in sheet's field blinks for ever, so the looper is never idle. */
    private fun frames(tenths: Int) = repeat(tenths) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The view under [root] that shows [text]. */
    private fun viewWithText(root: View, text: String): View =
        ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()

    @Test
    fun `the favourites tab opens its pages, and a guest's empty page offers the sign-in`() {
        // No user given, so the session is saved as null and the customer is a guest.
        val pages = openFavorites()
        val favorites = pages.shown<FavoritesFragment>()
        assertTrue(favorites.isVisible)
        // Signed out: the products page only, so no tab strip.
        assertFalse(pages.requireView().findViewById<View>(R.id.gTabs)!!.isVisible)
        // No favourites: the guest's empty page, whose button opens the sign-in (the registered AuthNavigator).
        assertTrue(favorites.emptyViews.root.isVisible)
        // The guest's empty page is told apart by the button's text, taken from the string
        // resource.
        assertEquals(favorites.getString(R.string.favorites_unauth_user_button), favorites.emptyViews.btnOk.text.toString())
        favorites.emptyViews.btnOk.performClick()
        // frames rather than idle, because the sign-in sheet's field blinks (see frames).
        frames(10)
        // The sign-in fragment is searched in the whole activity, not under pages.
        assertTrue(pages.inActivity().any { it is NewAuthFragment })
    }

    /** Taps the add-to-list button of the product [productId]'s card on the favourite products page. */
    private fun tapAddToList(pages: FavoritePagesFragment, productId: String) {
        val favorites = pages.shown<FavoritesFragment>()
        val card = favorites.adapter.differ.currentList!!.indexOfFirst { (it as? Product)?.id == productId }
        val cardView = favorites.requireView().findViewById<RecyclerView>(R.id.rvFavorites)!!.findViewHolderForAdapterPosition(card)!!.itemView
        // The card's button is found by its label, so a change to that string moves the test too.
        viewWithText(cardView, favorites.getString(R.string.select_favorite_list_add_product_in_list)).performClick()
        idle(20)
    }

    /**
     * p2 is starred but in no list, so it is the product that the sheet adds.
     */
    @Test
    fun `a product added to a list from the favourites page is in the list and shows on the lists page`() {
        putLists()
        backend.server.store.table<JsonObject>(DataShopEndpoints.PRODUCTS)["p2"] =
            JsonParser.parseString("""{"id":"p2","name":"Серьги","price":"20"}""").asJsonObject
        // Only u1 is starred, so the page shows only p2.
        star("u1", "p2")
        val pages = openFavorites("u1")
        tapAddToList(pages, "p2")
        // The sheet of the customer's lists: choosing one puts the product there.
        val sheet = pages.inActivity().filterIsInstance<SelectFavoriteListFragment>().single()
        viewWithText(sheet.requireView(), "Подарки").performClick()
        idle(20)
        val products = backend.server.store.table<JsonObject>("favorite-lists")["list-1"]!!.getAsJsonArray("products")
        // The added product is appended after the list's existing p1, giving [p1, p2].
        assertEquals(listOf("p1", "p2"), products.map { it.asString })
        // Switches the pages to the lists page, which reads the list again from the server.
        pages.showLists()
        idle(20)
        val lists = pages.shown<FavoriteListsFragment>()
        // The lists page holds one row, list-1, whose products now include both rings.
        assertEquals(listOf("Кольцо", "Серьги"), (lists.adapter.differ.currentList!!.single() as ProductListView).products.map { it.name })
    }

    @Test
    fun `a signed-in customer's lists page shows the customer's own lists`() {
        putLists()
        val pages = openFavorites("u1")
        // Signed in, the tab strip is shown, while the guest test asserts that it is hidden.
        assertTrue(pages.requireView().findViewById<View>(R.id.gTabs)!!.isVisible)
        pages.showLists()
        idle(20)
        val lists = pages.shown<FavoriteListsFragment>()
        assertEquals(listOf("Подарки"), lists.adapter.differ.currentList!!.map { (it as ProductListView).name })
        // Each list comes with its products (the row shows them, not "no products yet").
        assertEquals(listOf("Кольцо"), (lists.adapter.differ.currentList!!.single() as ProductListView).products.map { it.name })
    }

    /**
     * p1 is both starred and in list-1, so that taking it out of the list can be shown to leave
     * the star alone.
     */
    @Test
    fun `a list opened from the lists page shows its products, a card's options take one out of the list, and the list's options remove it once confirmed`() {
        putLists()
        star("u1", "p1")
        val pages = openFavorites("u1")
        pages.showLists()
        idle(20)
        val lists = pages.shown<FavoriteListsFragment>()
        // The row is opened through its click overlay view.
        lists.views.rvFavorites.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.vClickOverlay)!!.performClick()
        idle(20)
        // The details screen is opened beside the pages, under their parent, so it is searched
        // from the parent fragment.
        val tab = checkNotNull(pages.parentFragment)
        val details = tab.shown<FavoriteListDetailsFragment>()
        assertEquals(listOf("Кольцо"), details.adapter.differ.currentList!!.filterIsInstance<Product>().map { it.name })

        // The card's button offers the product's options; "out of the list" takes it out of this list only.
        val card = details.requireView().findViewById<RecyclerView>(R.id.rvFavorites)!!.findViewHolderForAdapterPosition(0) as ProductDelegate.DelegateViewHolder
        // The card's details button opens the product's options sheet.
        card.detailsButton.performClick()
        idle(20)
        // (The first start's region confirmation stays in the activity.)
        val options = pages.inActivity().filterIsInstance<AlertBottomSheetFragment>().single { it.tag != "confirm_region" }
        viewWithText(options.requireView(), details.getString(R.string.favorite_list_details_remove_product)).performClick()
        idle(20)
        // The list's products array is now empty, while u1's starred set still holds p1.
        assertEquals(0, backend.server.store.table<JsonObject>("favorite-lists")["list-1"]!!.getAsJsonArray("products").size())
        assertEquals(setOf("p1"), backend.server.store.table<MutableSet<String>>(DataShopEndpoints.STARRED)["u1"])
        assertTrue(details.adapter.differ.currentList.orEmpty().none { it is Product })

        // The toolbar's options (past the item's 800 ms debounce): "remove the list", once confirmed, takes the list away and closes the screen.
        frames(10)
        details.requireView().findViewById<View>(R.id.action_options)!!.performClick()
        idle(20)
        val listOptions = pages.inActivity().filterIsInstance<AlertBottomSheetFragment>().single { it.tag != "confirm_region" }
        viewWithText(listOptions.requireView(), details.getString(R.string.favorite_list_details_remove_list_option)).performClick()
        idle(20)
        // The confirmation is a third sheet, shown after the options sheet has closed.
        val confirm = pages.inActivity().filterIsInstance<AlertBottomSheetFragment>().single { it.tag != "confirm_region" }
        confirm.requireView().findViewById<View>(R.id.tvOk)!!.performClick()
        idle(20)
        assertFalse(backend.server.store.table<JsonObject>("favorite-lists").containsKey("list-1"))
        // && binds tighter than ||, so this reads (a sheet other than confirm_region) or a details
        // screen. Neither may be left.
        assertTrue(pages.inActivity().none { it is AlertBottomSheetFragment && it.tag != "confirm_region" || it is FavoriteListDetailsFragment })
        assertTrue(pages.isVisible)
    }

    /**
     * u3 owns no list in putLists, so the add-to-list sheet shows its empty state.
     */
    @Test
    fun `a customer without lists creates one from the add-to-list sheet, and the product is in it`() {
        putLists()
        star("u3", "p1")
        val pages = openFavorites("u3")
        tapAddToList(pages, "p1")
        // No lists: the sheet offers a new list, whose screen hands the list back to the add-to-list flow.
        pages.inActivity().filterIsInstance<EmptyFavoriteListFragment>().single().requireView().findViewById<View>(R.id.tvCreateList)!!.performClick()
        idle(20)
        val change = pages.inActivity().filterIsInstance<ChangeFavoriteListFragment>().single().requireView()
        // idle(5) lets the screen react to the typed name before the action button is tapped.
        change.findViewById<InputFieldView>(R.id.cvListName)!!.editText.setText("Новый")
        idle(5)
        change.findViewById<View>(R.id.tvAction)!!.performClick()
        idle(20)
        // single() fails unless exactly one list, the new one, is owned by u3.
        val created = backend.server.store.table<JsonObject>("favorite-lists").values.single { it.get("owner").asString == "u3" }
        assertEquals("Новый", created.get("name").asString)
        assertEquals(listOf("p1"), created.getAsJsonArray("products").map { it.asString })
    }

    /**
     * The rename screen is built directly with list-1's id and name, and pushed through the pages'
     * router rather than opened from a menu.
     */
    @Test
    fun `the change screen made for a rename shows the list's name and renames the list`() {
        putLists()
        val pages = openFavorites("u1")
        val screen = ChangeFavoriteListFragment.create(ChangeFavoritesListScreenType.RENAME, FavoriteListView("list-1", "Подарки"))
        pages.findRouter().dispatch(PopToScreen(screen.fragmentScreen(), false))
        idle(20)
        // The field is prefilled from the FavoriteListView passed to create.
        val name = screen.requireView().findViewById<InputFieldView>(R.id.cvListName)!!.editText
        assertEquals("Подарки", name.text.toString())
        name.setText("Кольца")
        idle(5)
        screen.requireView().findViewById<View>(R.id.tvAction)!!.performClick()
        idle(20)
        assertEquals("Кольца", backend.server.store.table<JsonObject>("favorite-lists")["list-1"]!!.get("name").asString)
    }

    /**
     * p2 exists but is not starred, so the page must list p1 only.
     */
    @Test
    fun `the favourites page lists the customer's favourites, a card's heart unstars one and a pull leaves it out`() {
        putLists()
        backend.server.store.table<JsonObject>(DataShopEndpoints.PRODUCTS)["p2"] =
            JsonParser.parseString("""{"id":"p2","name":"Серьги","price":"20"}""").asJsonObject
        star("u1", "p1")
        // A users row for u1 is seeded before the app opens.
        backend.server.store.table<JsonObject>("users")["u1"] = JsonParser.parseString("""{"id":"u1","phone":"79000000001","balance":"0"}""").asJsonObject
        val favorites = openFavorites("u1").shown<FavoritesFragment>()
        assertEquals(listOf("p1"), favorites.adapter.differ.currentList!!.filterIsInstance<Product>().map { it.id })

        val card = favorites.requireView().findViewById<RecyclerView>(R.id.rvFavorites)!!.findViewHolderForAdapterPosition(0) as ProductDelegate.DelegateViewHolder
        assertTrue(card.favorite.isVisible)
        // Unstarring leaves an empty set under u1 in the store rather than removing the key.
        card.favorite.performClick()
        idle(20)
        assertEquals(emptySet<String>(), backend.server.store.table<MutableSet<String>>(DataShopEndpoints.STARRED)["u1"])
        // The page's pull to refresh reloads it.
        val pull = favorites.requireView().findViewById<SwipeRefreshLayout>(R.id.srlFavorites)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle(20)
        // After the reload u1 has no favourites, so the empty page shows.
        assertTrue(favorites.emptyViews.root.isVisible)
    }

    /**
     * r3 starts starred, so the catalog must show it as a favourite before any tap.
     */
    @Test
    fun `stars set and taken from a catalog card and the product page reach the server and the favourites page`() {
        // backend.put seeds the shop tables that the catalog reads; all three products sit in
        // category c0.
        backend.put("shop.categories", """{"id":"c0","slug":"catalog","name":"Каталог","children":[]}""")
        backend.put("shop.products", """{"id":"r1","name":"Кольцо","price":"100","categories":["c0"]}""")
        backend.put("shop.products", """{"id":"r2","name":"Серьги","price":"200","categories":["c0"]}""")
        backend.put("shop.products", """{"id":"r3","name":"Цепь","price":"300","categories":["c0"]}""")
        star("u1", "r3")
        backend.server.store.table<JsonObject>("users")["u1"] = JsonParser.parseString("""{"id":"u1","phone":"79000000001","balance":"0"}""").asJsonObject
        // Starts the app signed in as u1 and through to the main screen; the returned controller
        // is torn down in finally.
        val app = backend.startToMain("u1")
        try {
            val main = app.main
            fun starred() = backend.server.store.table<MutableSet<String>>(DataShopEndpoints.STARRED)["u1"].orEmpty()
            main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.CATALOG_GROUPS)
            // Reads the cards from the last visible catalog's view-model state. The result is null
            // until that state is Ready.
            fun cards() = (main.fragmentsUnder().filterIsInstance<CatalogFragment>().lastOrNull { it.isVisible }
                ?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState
            // Waits until all three cards are loaded and r3's card carries the server's star.
            idleUntil(clock = true) { cards()?.size == 3 && cards()!!.single { it.productId == "r3" }.isFavorite }

            // A card's heart stars its product, and unstars another.
            cards()!!.single { it.productId == "r1" }.onFavoriteClick()
            idleUntil(clock = true) { "r1" in starred() }
            cards()!!.single { it.productId == "r3" }.onFavoriteClick()
            idleUntil(clock = true) { "r3" !in starred() }
            assertEquals(setOf("r1"), starred())

            // The product page's heart stars it, a second tap unstars it, a third stars it again.
            cards()!!.single { it.productId == "r2" }.onItemClick()
            // The product page's view, or null until a ProductFragment is visible.
            fun page() = main.fragmentsUnder().filterIsInstance<ProductFragment>().firstOrNull { it.isVisible }?.view
            idleUntil(clock = true) { page()?.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Серьги" }
            val heart = page()!!.findViewById<View>(R.id.ivFavorite)!!
            heart.performClick()
            // The wait needs both the server set and the heart's selected state, so the page's
            // view is in step with the server.
            idleUntil(clock = true) { "r2" in starred() && heart.isSelected }
            heart.performClick()
            idleUntil(clock = true) { "r2" !in starred() && !heart.isSelected }
            heart.performClick()
            idleUntil(clock = true) { "r2" in starred() && heart.isSelected }
            assertEquals(setOf("r1", "r2"), starred())

            main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.FAVORITES)
            fun shownFavorites() = main.fragmentsUnder().filterIsInstance<FavoritesFragment>().firstOrNull { it.isVisible }
                ?.adapter?.differ?.currentList?.filterIsInstance<Product>()?.map { it.id }?.toSet()
            // The favourites page must list the same two products that the server now holds.
            idleUntil(clock = true) { shownFavorites() == setOf("r1", "r2") }
            assertEquals(setOf("r1", "r2"), shownFavorites())
        } finally {
            // The activity is torn down first, and its posted work is run, before the shared graph
            // is emptied.
            app.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            // The favourites screens' graph outlives the test (FavoritesComponentHolder): the account's favourites that it
            // loaded go, as at a sign-out, so that the next customer's are read from the server.
            FavoritesComponentHolder.favoritesComponent?.catalogDataSource?.get()?.clearCache()?.blockingAwait()
        }
    }

    /**
     * No user is given, so the stars are kept on the device until sign-in.
     */
    @Test
    fun `a guest's stars from catalog cards show on the cards and the favourites page, and the sign-in stars them on the server`() {
        backend.put("shop.categories", """{"id":"c0","slug":"catalog","name":"Каталог","children":[]}""")
        backend.put("shop.products", """{"id":"p1","name":"Кольцо","price":"100","categories":["c0"]}""")
        backend.put("shop.products", """{"id":"p3","name":"Цепь","price":"300","categories":["c0"]}""")
        // Starts the app to the main screen as a guest.
        val app = backend.startToMain()
        try {
            val main = app.main
            val tabs = main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!
            tabs.onTabClick(CustomerTab.CATALOG_GROUPS)
            fun card(id: String) = (main.fragmentsUnder().filterIsInstance<CatalogFragment>().lastOrNull { it.isVisible }
                ?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState?.singleOrNull { it.productId == id }
            idleUntil(clock = true) { card("p1") != null && card("p3") != null }

            // Both hearts star on the device, and a second tap on the ring's unstars it.
            card("p1")!!.onFavoriteClick()
            idleUntil(clock = true) { card("p1")!!.isFavorite }
            card("p3")!!.onFavoriteClick()
            idleUntil(clock = true) { card("p3")!!.isFavorite }
            card("p1")!!.onFavoriteClick()
            idleUntil(clock = true) { !card("p1")!!.isFavorite }
            // The pair compares both cards in one assertion: the ring unstarred, the chain
            // starred.
            assertEquals(false to true, card("p1")!!.isFavorite to card("p3")!!.isFavorite)

            // The favourites page lists the chain, and then the offer to sign in.
            tabs.onTabClick(CustomerTab.FAVORITES)
            fun favorites() = main.fragmentsUnder().filterIsInstance<FavoritesFragment>().firstOrNull { it.isVisible }
            fun shown() = favorites()?.adapter?.differ?.currentList.orEmpty()
            // The sign-in offer is an item in the same list as the products. Waiting for it means
            // the list has been built.
            idleUntil(clock = true) { shown().any { it is AuthPromptAdapter.AuthPromptItem } }
            assertEquals(listOf("p3"), shown().filterIsInstance<Product>().map { it.id })

            // The offer's sign-in (its field blinks for ever: the frames run as the clock moves on): the customer's account gets the chain.
            ShadowChoreographer.setPaused(true)
            // The offer's row sits at the index of the AuthPromptItem in the adapter's list, and
            // its login view is clicked.
            favorites()!!.requireView().findViewById<RecyclerView>(R.id.rvFavorites)!!
                .findViewHolderForAdapterPosition(shown().indexOfFirst { it is AuthPromptAdapter.AuthPromptItem })!!
                .itemView.findViewById<View>(R.id.tvLoginFavorite)!!.performClick()
            fun sheet() = main.inActivity().filterIsInstance<NewAuthFragment>().singleOrNull()
            // The sheet is looked up across the activity; singleOrNull stays null until exactly
            // one is shown.
            idleUntil(clock = true) { sheet() != null }
            backend.signIn(sheet()!!)
            // Collects every user's starred set. Only one account signs in, so exactly one set is
            // expected.
            fun starred() = backend.server.store.table<MutableSet<String>>(DataShopEndpoints.STARRED).values.toList()
            idleUntil(clock = true) { starred().isNotEmpty() }
            // p1 was unstarred before sign-in, so only p3 reaches the server.
            assertEquals(listOf(setOf("p3")), starred())
        } finally {
            // A frame asked for while paused is run (Compose draws nothing in later tests while one waits).
            ShadowChoreographer.setPaused(false)
            // Runs frames for half a second of app time, so the frame asked for while paused is
            // drawn.
            frames(5)
            app.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            // The screens' graphs outlive the test: the favourites kept on the device and the account's go.
            CatalogInjector.component.catalogDataSourceProvider.get().setFavorite(true, "p3").blockingAwait()
            FavoritesComponentHolder.favoritesComponent?.catalogDataSource?.get()?.run { setFavorite(true, "p3").andThen(clearCache()).blockingAwait() }
        }
    }
}
