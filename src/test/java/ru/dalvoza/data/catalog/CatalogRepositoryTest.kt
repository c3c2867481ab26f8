/*
 * Checks the catalog repository built by CatalogRepositoryFactory against a ShopBackend, for a
 * guest whose auth proxy answers only loadProfile. Reads go through Retrofit to a server seeded
 * with put and product, and some tests read the recorded request with takeRequest to see the query
 * parameters sent. Favourites live in a FavoritesCache the test keeps hold of, so it can feed ids
 * in directly and watch what observeFavorites passes on.
 */
package ru.dalvoza.data.catalog

import android.app.Application
import android.content.Context
import backend.DataShopEndpoints
import catalog.CatalogSourceUseCase
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.catalog.CatalogDataSource.ProductQuery
import ru.dalvoza.domain.catalog.FavoriteChange
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.sort.ProductsSort
import serialization.JsonSerializer
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogRepositoryTest {
    private val backend = ShopBackend()

    /** A guest: loadProfile() answers that no customer is signed in. */
    private val guest = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthDataSource::class.java)) { _, method, _ ->
        if (method.name == "loadProfile") Single.just(false) else throw UnsupportedOperationException(method.name)
    } as AuthDataSource

    private val application = RuntimeEnvironment.getApplication()
    /**
     * Kept as a field so tests can push ids straight into the cache the repository reads.
     */
    private val favoritesCache = FavoritesCache()
    private val repository = CatalogRepositoryFactory(
        { CoroutineDispatchers() },
        { RxSchedulers() },
        { Network(application, JsonSerializer()) },
        CatalogApiProvider { backend.retrofit },
        { application.getSharedPreferences("catalog", Context.MODE_PRIVATE) },
        { AuthTokenUseCase(guest) },
        { favoritesCache },
    ).get()

    @After
    fun stop() = backend.stop()

    @Test
    fun productsAndCategoriesAreReadAndMapped() {
        backend.product("p1", "120.50", "M", 3)
        // p2 sits in category c2, so the c1 query below leaves it out, while getProduct still
        // finds it by id.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p2","name":"Other","price":"7","categories":["c2"]}""")
        backend.put(DataShopEndpoints.CATEGORIES,
            """{"id":"c1","name":"Shoes","slug":"shoes","count":1,"children":[{"id":"c11","name":"Boots","parent":"c1"}]}""")

        val products = repository.loadProducts(ProductQuery.CategoryQuery("c1", emptySet()), 20, 0, emptySet(),
            ProductsSort.POPULAR).blockingGet()
        // The price string 120.50 is parsed to 120.5, and only p1 belongs to c1.
        assertEquals(listOf("Product p1" to 120.5), products.map { it.name to it.price })
        assertEquals(listOf("M"), products.single().sizeProperties.map { it.size })
        assertEquals("Other", repository.getProduct("p2").blockingGet().name)

        // The single category maps count into productsCount, and its child carries c1 as parentId.
        val category = repository.observeCategories().blockingFirst().single()
        assertEquals(Triple("Shoes", "shoes", 1), Triple(category.name, category.slug, category.productsCount))
        assertEquals(listOf("c1"), category.children.map { it.parentId })
    }

    @Test
    fun viewedProductsAreAskedByLastViewWhateverTheSort() = runBlocking {
        backend.product("p1", "10", "M", 1)

        // INCREASE_PRICE is passed, yet the recorded request is expected to ask for sort
        // last_viewed with is_viewed true.
        val page = repository.loadProductsPage(ProductQuery.AllProductsQuery, 1, emptySet(), ProductsSort.INCREASE_PRICE)

        assertEquals(listOf("p1"), ((page as Result2.Success<*>).data as List<*>).map { (it as Product).id })
        // takeRequest gives the first request the server recorded, the page request just made.
        val url = backend.server.takeRequest().requestUrl!!
        assertEquals("last_viewed" to "true", url.queryParameter("sort") to url.queryParameter("is_viewed"))
    }

    @Test
    fun aCategoryComesInTheChosenPriceOrder() = runBlocking {
        backend.product("p1", "20", "M", 1)
        backend.product("p2", "5", "M", 1)
        backend.product("p3", "12.5", "M", 1)
        // As the catalog screen asks for a page of its category with the sort chosen.
        val ids = listOf(ProductsSort.INCREASE_PRICE, ProductsSort.DECREASE_PRICE).map { sort ->
            val page = repository.loadProductsPage(ProductQuery.CategoryQuery("c1", emptySet()), 1, emptySet(), sort)
            ((page as Result2.Success<*>).data as List<*>).map { (it as Product).id }
        }

        // Prices 20, 5 and 12.5 order as p2, p3, p1 ascending and the reverse descending; sorting
        // them as text would give p3, p1, p2 instead.
        assertEquals(listOf(listOf("p2", "p3", "p1"), listOf("p1", "p3", "p2")), ids)
    }

    @Test
    fun filtersOfTheCategoryKeepTheValuesItsProductsCarry() {
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Ring","price":"5","categories":["c1"],"segments":["gold"]}""")
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p2","name":"Chain","price":"5","categories":["c2"],"segments":["silver"]}""")
        backend.put(DataShopEndpoints.FILTERS, """{"id":"metal","name":"Metal","values":[
            {"id":1,"segment":"gold","name":"Gold"},{"id":2,"segment":"silver","name":"Silver"}]}""")
        backend.put(DataShopEndpoints.FILTERS, """{"id":"stone","name":"Stone","values":[{"id":3,"segment":"ruby","name":"Ruby"}]}""")

        val filters = CatalogSourceUseCase(repository)
            .execute(CatalogSourceUseCase.SourceArgs(ProductQuery.CategoryQuery("c1", emptySet()))).blockingGet()

        // Only Metal remains, and only with gold: silver is carried only by p2 in c2, and no
        // product carries Stone's ruby.
        assertEquals(listOf("Metal" to listOf("gold")), filters.map { it.name to it.values.map { value -> value.segment } })
        // The filters request names the queried category in its category parameter.
        assertEquals("c1", backend.server.takeRequest().requestUrl!!.queryParameter("category"))
    }

    @Test
    fun missingProductIsNotFound() {
        // materialize turns the failed Single into a notification whose error is checked.
        val error = repository.getProduct("nope").materialize().blockingGet().error
        assertTrue(error is NotFoundException)
    }

    @Test
    fun guestFavouritesAreKeptOnTheDevice() {
        // Subscribed before the updates, so it records every change relayed: adds of p1 and p2,
        // then the removal of p2.
        val changes = repository.favoriteChangeRelay.test()

        // As a guest's star (AddFavoriteProduct) and unstar (RemoveFavoriteProductUseCase) call them.
        repository.updateFavorites(true, "p1", "p2").blockingAwait()
        repository.setFavorite(true, "p2").blockingAwait()

        // p1 and p2 were added and then p2 removed, leaving p1 both in stored ids and in the
        // observed set.
        assertEquals(setOf("p1"), repository.getFavoriteProductIds().blockingGet())
        assertEquals(setOf("p1"), repository.observeFavorites().blockingFirst())
        changes.assertValues(FavoriteChange("p1", true), FavoriteChange("p2", true), FavoriteChange("p2", false))
    }

    @Test
    fun favouritesAreHandedOnOnlyWhenTheyChange() {
        val favourites = repository.observeFavorites().test()

        favoritesCache.updateFavoriteIds(setOf("p1"))
        // A profile load refills the cache with the same ids: the home screen, which reloads the profile on each value, looped.
        favoritesCache.updateFavoriteIds(setOf("p1"))

        // The first value is the empty starting set; the repeated update with the same ids passes
        // nothing on.
        favourites.assertValues(emptySet(), setOf("p1"))
    }
}
