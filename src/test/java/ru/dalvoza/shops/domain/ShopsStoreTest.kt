/*
 * Runs the shops store built by ShopsStoreFactory against proxy fakes that answer data calls by
 * method name, then the view model built over the same factory. The store starts loading as soon
 * as it is made. idle drains the main looper so the region, location and shop answers arrive;
 * after that, intents change the state synchronously and effects reach subscribers. Shop positions
 * are chosen so that region membership, categories and distance to a search point decide each
 * expected list.
 */
package ru.dalvoza.shops.domain

import android.os.Looper
import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import geo.GeoPoint
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.GetLocationImpl
import ru.dalvoza.domain.LocationProvider
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.permissions.NotGrantedResolver
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopCategory
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.domain.shop.ShopsDataSource
import ru.dalvoza.location.domain.LocationPermissionChecker
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.location.domain.UiAwareLocationErrorResolver
import ru.dalvoza.shops.ShopEntryReason
import ru.dalvoza.shops.dialogs.filters.ShopFilter
import ru.dalvoza.shops.domain.ShopsContract.ShopsEffect
import ru.dalvoza.shops.domain.ShopsContract.ShopsIntent
import ru.dalvoza.shops.domain.ShopsContract.ShopsState
import ru.dalvoza.shops.presentation.ShopsViewModelImpl
import shop.ShopsByRegionSorter

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopsStoreTest {

    /** An interface whose members answer [answer] by name (the members the store does not reach answer null). */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name)
            }
        } as T

    /**
     * The tests expect 59.93, 30.32 to count as inside this region and 55.75, 37.6 as outside it.
     */
    private val region = Region("spb", "Saint Petersburg", GeoPoint(59.93, 30.31), GeoPoint(59.7, 29.9), GeoPoint(60.1, 30.7))

    private fun shop(id: String, regionId: String, location: GeoPoint, vararg categories: String) = Shop(
        id, "", regionId, "Street $id", "10-22", location, emptyList(), emptyList(),
        categories.map { ShopCategory(it, "Category $it") }, "", Shop.State.OPENED, "Shop $id", null, null, null, "", emptyList(), "",
    )

    /**
     * Two shops are in spb and one in msk. Only nevsky and tverskaya carry cafe, so the filter and
     * search cases each leave a single shop.
     */
    private val nevsky = shop("nevsky", "spb", GeoPoint(59.935, 30.33), "cafe")
    private val moskovsky = shop("moskovsky", "spb", GeoPoint(59.85, 30.32))
    private val tverskaya = shop("tverskaya", "msk", GeoPoint(55.76, 37.61), "cafe")

    /**
     * Read by the fake on every getAllShops call, so a test can swap it before Retry.
     */
    private var shopsAnswer: Result2<List<Shop>?> = Result2.Success(listOf(nevsky, moskovsky, tverskaya))

    private fun factory(userLocation: GeoPoint = GeoPoint(59.93, 30.32)): ShopsStoreFactory {
        // fetchCurrentUser gives the region and observeLoginState never emits, so the region stays
        // fixed for the whole test.
        val authDataSource = fake<AuthDataSource> {
            when (it) {
                "fetchCurrentUser" -> Result2.Success(region)
                "observeLoginState" -> Observable.never<Any>()
                else -> null
            }
        }
        // Only getAllShops answers; every other shop data call gets null.
        val shops = fake<ShopsDataSource> { if (it == "getAllShops") shopsAnswer else null }
        val permissions = fake<PermissionsDataSource>()
        // The second location source throws AssertionError, so a test fails if the store reads it
        // instead of the first.
        return ShopsStoreFactory(
            storeFactory = DefaultStoreFactory(),
            getLocation = GetLocationImpl(
                { fake<LocationProvider> { Single.just(userLocation) } },
                { throw AssertionError("the customer app reads the device location") },
            ),
            subscribeToRegionChanges = AuthFlowUseCase(authDataSource),
            shopsDataSource = shops,
            authDataSource = authDataSource,
            shopSorter = ShopsByRegionSorter(AuthObservableUseCase(authDataSource)),
            shopFilters = shop.ShopFilter(),
            resolveLocationIssuesOnUi = ResolveLocationIssuesOnUi(
                fake<ru.dalvoza.location.LocationProvider>(),
                permissions,
                LocationPermissionChecker(permissions),
                NotGrantedResolver(permissions),
                UiAwareLocationErrorResolver(permissions, fake()),
                fake(),
            ),
        )
    }

    /** The store as the shops view model builds it (it starts loading when it is made). */
    private fun store(userLocation: GeoPoint = GeoPoint(59.93, 30.32)): ShopsContract =
        ShopsStoreFactoryCreateClosure(factory(userLocation))

    /**
     * Runs everything due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun ShopsContract.ready() = state as ShopsState.Ready

    /**
     * Returns a list that fills as labels arrive. Labels sent before the call are not in it.
     */
    private fun ShopsContract.effects() = mutableListOf<ShopsEffect>().also { effects -> labels(observer(onNext = { effects += it })) }

    @Test
    fun listsTheRegionsShopsThenNarrowsThemByActivityAndSearch() {
        val store = store()
        idle()
        // The list keeps only the spb shops, in source order; tverskaya belongs to msk.
        assertEquals(listOf(nevsky, moskovsky), store.ready().filteredShops)
        assertEquals(setOf("nevsky", "moskovsky"), store.ready().focusedShopsIds)
        // cafe appears once, although two shops carry it.
        assertEquals(listOf("cafe"), store.ready().allFilters.map { it.activity })

        store.accept(ShopsIntent.FiltersAccepted(listOf(ShopFilter("cafe", "Category cafe", "cafe"))))
        assertEquals(listOf(nevsky), store.ready().filteredShops)
        // The map keeps the shops of every region that pass the filter, while the list keeps only
        // the region's own.
        assertEquals(listOf(nevsky, tverskaya), store.ready().mapShops)

        // A search replaces the region: the shops within 1.5 km of the place found, even in another region.
        store.accept(ShopsIntent.SearchAccepted(ShopSearchResult("Tverskaya", "Tverskaya 1", GeoPoint(55.761, 37.612))))
        // Tverskaya 1 is about 0.001° of latitude (110 m) and 0.002° of longitude (125 m at that
        // latitude) from tverskaya, roughly 170 m in all.
        assertEquals(listOf(tverskaya), store.ready().filteredShops)
        assertEquals(ShopEntryReason.RESULT, store.ready().reason)

        // Back leaves the search first, then the screen.
        val effects = store.effects()
        store.accept(ShopsIntent.Back)
        // The first Back drops the search but keeps the cafe filter.
        assertEquals(listOf(nevsky), store.ready().filteredShops)
        assertEquals(null, store.ready().search)
        store.accept(ShopsIntent.Back)
        assertEquals(listOf<ShopsEffect>(ShopsEffect.Exit), effects)
    }

    @Test
    fun aSearchWithNoShopNearMovesTheMapToThePlaceFound() {
        val store = store()
        idle()
        // Subscribed after loading, so only the search's effect is collected.
        val effects = store.effects()
        val place = GeoPoint(59.99, 30.1)

        store.accept(ShopsIntent.SearchAccepted(ShopSearchResult("Lakhta", "Lakhta", place)))

        // nevsky, the nearest shop, is about 14 km from Lakhta. Nothing is in range, so the map
        // moves to the place instead.
        assertEquals(emptyList<Shop>(), store.ready().filteredShops)
        assertEquals(listOf<ShopsEffect>(ShopsEffect.MoveMapToPoint(place)), effects)
    }

    @Test
    fun aUserOutsideTheRegionIsAskedForTheRegion() {
        val store = store(userLocation = GeoPoint(55.75, 37.6))
        // Subscribed before idle, since AskRegion is sent while the first load runs.
        val effects = store.effects()
        idle()
        assertEquals(listOf<ShopsEffect>(ShopsEffect.AskRegion(region)), effects)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        // Set before the store exists, so its first load fails.
        shopsAnswer = Result2.Error(IllegalStateException("offline"))
        val store = store()
        idle()
        assertTrue(store.state is ShopsState.Error)

        // The fake reads shopsAnswer again on Retry, so the second load gets this list.
        shopsAnswer = Result2.Success(listOf(moskovsky))
        store.accept(ShopsIntent.Retry)
        idle()
        assertEquals(listOf(moskovsky), store.ready().filteredShops)
    }

    @Test
    fun theScreenShowsTheRegionsShopsAndItsClicksBecomeEffects() {
        val factory = factory()
        // The provider hands back the same factory and fakes. The lifecycle is moved to created
        // before the view model gets its context.
        val viewModel = ShopsViewModelImpl(
            CoroutineDispatchers(),
            object : ShopsStoreFactory.Provider {
                override fun create() = factory
            },
            DefaultComponentContext(LifecycleRegistry().apply { onCreate() }),
        )
        val effects = mutableListOf<ShopsEffect>()
        val scope = MainScope()
        // UNDISPATCHED starts collecting before launch returns, so labels from the first idle are
        // caught.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { viewModel.labels.collect { effects += it } }
        idle()

        val ready = viewModel.state.value as ru.dalvoza.shops.presentation.ShopsState.Ready
        assertEquals(listOf(nevsky, moskovsky), ready.listShops)
        // List rows keep only the spb shops, while the map markers show all three shops.
        assertEquals(listOf("nevsky", "moskovsky", "tverskaya"), ready.mapShopLayers.single().markers.map { it.id })

        // The first marker is nevsky. Each click becomes one effect, in click order.
        ready.mapShopLayers.single().markers.first().onClick()
        idle()
        ready.onZoomIn()
        idle()
        ready.onShopCard(moskovsky)
        idle()
        // Ends the collection, so the scope does not outlive the test.
        scope.cancel()

        assertEquals(listOf(ShopsEffect.ShopOpen(nevsky), ShopsEffect.ZoomIn, ShopsEffect.ToShopDetails(moskovsky)), effects)
    }
}
