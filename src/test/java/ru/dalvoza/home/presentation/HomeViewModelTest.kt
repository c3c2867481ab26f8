/*
 * Drives the home view model over proxy-backed banner, catalog, auth and profile sources, wired
 * through the same store factory dependencies the injector fills. Each test builds a new view
 * model, then drains the Robolectric main looper so the store's loading finishes. After that it
 * reads the Ready state or calls its callbacks. The catalog source appends favorite writes to the
 * shared favoriteChanges list at subscription time, because its completables subscribe on the
 * trampoline scheduler. Any source method that no branch answers throws
 * UnsupportedOperationException, so a new call made by the store surfaces as a test failure.
 */
package ru.dalvoza.home.presentation

import android.os.Looper
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import interactor.HomeStoreFactoryDependencies
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.catalog.AddFavoriteProductFactory
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.FavoritesSyncUseCaseFactory
import ru.dalvoza.domain.catalog.IsProductsInFavoriteFactory
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase_Factory
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerData
import ru.dalvoza.domain.promotion.BannerGroupName
import ru.dalvoza.domain.promotion.BannerNavigationItem
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.domain.promotion.BannerRepository
import ru.dalvoza.domain.promotion.HeadLine
import ru.dalvoza.domain.promotion.ProductSliderOptions
import ru.dalvoza.home.domain.HomeStore
import ru.dalvoza.home.domain.HomeStoreFactory
import ru.dalvoza.home.domain.HomeStoreFactoryProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeViewModelTest {

    /**
     * Holds entries such as "updateFavorites [p1]" in call order. JUnit makes a new instance of
     * the class per test method, so each test starts with an empty list.
     */
    private val favoriteChanges = mutableListOf<String>()

    /**
     * Builds a java.lang.reflect.Proxy for interface T that answers every call by method name and
     * raw arguments. The args array is null for parameterless methods, hence the nullable type.
     * Only interfaces can be built this way.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    /**
     * Product with name "Ring <id>" and article "A-<id>". The other fields are fixed values that
     * these tests never read.
     */
    private fun product(id: String) = Product(id, "Ring $id", "A-$id", "", 100.0, 120.0, 100.0, emptyList(), emptyList(),
        emptyList(), false, emptyMap(), "", emptyList(), null, null, null, 0, null)

    /**
     * The only place the banner source returns. Its slider options name product set "set-1" with a
     * limit of 10, and the view model keys the fetched products under that set id.
     */
    private val rings = BannerPlace(
        "rings", "Rings", persistentListOf(), 1, 12,
        BannerData(emptyList(), "0", HeadLine("Rings", ""), BannerNavigationItem("All", Banner.BannerType.UrlType("u"), "u"),
            ProductSliderOptions("set-1", 10), null),
        BannerPlace.PlaceType.PRODUCTS_SLIDER,
    )

    private val banners = fake<BannerRepository> { name, _ ->
        when (name) {
            "loadBanners" -> Result2.Success(listOf(rings))
            "getBannerIds" -> emptyList<String>()
            "observeBanners" -> MutableStateFlow(emptyList<String>())
            else -> throw UnsupportedOperationException(name)
        }
    }

    /**
     * fetchProductsPage returns p1 and p2 whatever set is asked for. getProductsByIds answers
     * {"p2"}, which the first test expects back as the favorites. The favorite writes log their
     * second argument, an id array, so adding p1 records "updateFavorites [p1]".
     */
    private val catalog = fake<CatalogDataSource> { name, args ->
        when (name) {
            "fetchProductsPage" -> Result2.Success(persistentListOf(product("p1"), product("p2")))
            "observeFavorites" -> Observable.never<Set<String>>()
            "getProductsCount" -> Single.just(true)
            "getProductsByIds" -> Single.just(setOf("p2"))
            "updateFavorites", "setFavorite" -> CompletableSubscribeOn(
                Completable.fromAction { favoriteChanges += "$name ${(args!![1] as Array<*>).toList()}" }, Schedulers.trampoline(),
            )
            else -> throw UnsupportedOperationException(name)
        }
    }

    /**
     * loadProfile answers false, and every other auth call throws.
     */
    private val auth = fake<AuthDataSource> { name, _ ->
        if (name == "loadProfile") Single.just(false) else throw UnsupportedOperationException(name)
    }

    /**
     * Every profile call throws, so the test fails if the favorites path reads the profile.
     */
    private val profile = fake<ProfileDataSource> { name, _ -> throw UnsupportedOperationException(name) }

    /** The view model as HomeInjector joins it, over the fake sources. */
    private fun viewModel(): HomeViewModelImpl {
        val dependencies = HomeStoreFactoryDependencies()
        dependencies.storeFactory = Provider<StoreFactory> { DefaultStoreFactory() }
        dependencies.promotionDataSource = Provider { banners }
        dependencies.catalogDataSource = Provider { catalog }
        // The favorites check chains through a sync use case over auth, profile and catalog. The
        // Kotlin lambdas serve as Providers for the generated factories.
        dependencies.isProductsInFavorites = IsProductsInFavoriteFactory.create(
            { catalog }, { auth }, FavoritesSyncUseCaseFactory.create({ auth }, { profile }, { catalog }),
        )
        dependencies.addFavoriteProduct = AddFavoriteProductFactory.create({ auth }, { catalog })
        dependencies.removeFavoriteProduct = RemoveFavoriteProductUseCase_Factory.create({ auth }, { catalog })
        val factory = HomePresenterFactory(
            HomeStoreFactoryHolder(Provider<HomeStoreFactory.StoreFactoryProvider> { HomeStoreFactoryProvider(dependencies) }),
        )
        // Requests banner group "main" with a new InstanceKeeperDispatcher for retained instances.
        return factory.create(InstanceKeeperDispatcher(), BannerGroupName("main"))
    }

    @Test
    fun showsTheBannerGroupWithItsProductSliderAndFavourites() {
        val viewModel = viewModel()
        // The state stays Loading until the main looper runs, so construction alone never produces
        // Ready.
        assertEquals(HomeState.Loading, viewModel.screenStates.value.state)

        // Runs every pending main-looper task so that the store's loading and the favorites lookup
        // complete.
        shadowOf(Looper.getMainLooper()).idle()

        val ready = viewModel.screenStates.value.state as HomeState.Ready
        assertEquals(listOf("rings"), ready.bannerPlaces.map { it.id })
        // Products are grouped by the slider's product set id ("set-1"), not by the place id
        // ("rings").
        assertEquals(listOf("p1", "p2"), ready.productsMap.getValue("set-1").map { it.id })
        assertEquals(listOf("p2"), ready.favoriteProducts)
    }

    @Test
    fun theHeartAddsAProductThatIsNoFavouriteAndRemovesOneThatIs() {
        val viewModel = viewModel()
        shadowOf(Looper.getMainLooper()).idle()
        val ready = viewModel.screenStates.value.state as HomeState.Ready

        // p1 is not a favorite, so its click must go through updateFavorites. p2 is a favorite, so
        // its click must go through setFavorite.
        ready.onFavoriteClick("p1")
        ready.onFavoriteClick("p2")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("updateFavorites [p1]", "setFavorite [p2]"), favoriteChanges)
    }

    @Test
    fun searchAndScannerInTheToolbarBecomeLabelsForTheFragment() {
        val viewModel = viewModel()
        shadowOf(Looper.getMainLooper()).idle()
        val labels = mutableListOf<HomeStore.Label>()
        // Dispatchers.Unconfined starts collecting inside launch right away, so labels emitted by
        // the synchronous toolbar calls below are caught.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { viewModel.states.collect { labels += it } }

        val toolbar = viewModel.screenStates.value
        toolbar.onSearch("rings")
        toolbar.onScannerClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancels the collector, which would otherwise never complete.
        scope.cancel()

        // The labels must arrive in call order: the search with its query first, then the scanner.
        assertEquals(listOf(HomeStore.Label.OnSearch("rings"), HomeStore.Label.OnScannerClick), labels)
    }
}
