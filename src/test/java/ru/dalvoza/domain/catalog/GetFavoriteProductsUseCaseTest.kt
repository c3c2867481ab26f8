/*
 * Tests paging of favourite products against ShopBackend, through a catalog repository built by
 * CatalogRepositoryFactory with real network, preferences and favourites cache. The auth proxy
 * decides between customer and guest. A customer's favourites are read from the backend's starred
 * table, while a guest's ids come from the device and are then fetched as products. Each test
 * seeds four products and stars three, with a page size of two.
 */
package ru.dalvoza.domain.catalog

import android.app.Application
import android.content.Context
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.catalog.CatalogApiProvider
import ru.dalvoza.data.catalog.CatalogRepositoryFactory
import ru.dalvoza.data.catalog.FavoritesCache
import ru.dalvoza.data.network.Network
import backend.DataShopEndpoints
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthTokenUseCase
import serialization.JsonSerializer
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetFavoriteProductsUseCaseTest {
    private val backend = ShopBackend()

    /** A signed-in customer ([signedIn]) or a guest: loadProfile() answers which. */
    private fun auth(signedIn: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthDataSource::class.java)) { _, method, _ ->
        if (method.name == "loadProfile") Single.just(signedIn) else throw UnsupportedOperationException(method.name)
    } as AuthDataSource

    /**
     * This proxy also feeds AuthTokenUseCase inside the repository.
     */
    private val customer = auth(true)

    private val application = RuntimeEnvironment.getApplication()
    private val catalog = CatalogRepositoryFactory(
        { CoroutineDispatchers() },
        { RxSchedulers() },
        { Network(application, JsonSerializer()) },
        CatalogApiProvider { backend.retrofit },
        { application.getSharedPreferences("catalog", Context.MODE_PRIVATE) },
        { AuthTokenUseCase(customer) },
        { FavoritesCache() },
    ).get()

    @After
    fun stop() = backend.stop()

    @Test
    fun pagesFollowEachOtherUntilAShortPageEndsTheList() {
        listOf("p1", "p2", "p3", "p4").forEach { backend.product(it, "10", "M", 1) }
        // The customer's favourites (the requests carry no token: the backend's guest).
        backend.server.store.table<MutableSet<String>>(DataShopEndpoints.STARRED)[DataShopEndpoints.GUEST] = mutableSetOf("p1", "p2", "p3")
        // A pageSize of 2 with three favourites gives a full first page and a short second one.
        val useCase = GetFavoriteProductsUseCase(customer, catalog).apply { pageSize = 2 }

        val first = useCase.execute(GetFavoriteProductsUseCase.Params(1)).blockingGet()
        val second = useCase.execute(GetFavoriteProductsUseCase.Params(2)).blockingGet()

        // The count is the total number of favourites, 3, on every page, not the page size. p4 is
        // never returned because it is not starred.
        assertEquals(listOf("p1", "p2"), first.items.map { it.id })
        assertEquals(3, first.count)
        assertEquals(listOf("p3"), second.items.map { it.id })
        assertEquals(3, second.count)
    }

    @Test
    fun aGuestsPagesAreTheProductsOfTheIdsKeptOnTheDevice() {
        listOf("p1", "p2", "p3", "p4").forEach { backend.product(it, "10", "M", 1) }
        // As a guest's stars (AddFavoriteProduct) keep them.
        catalog.updateFavorites(true, "p1", "p2", "p3").blockingAwait()
        val useCase = GetFavoriteProductsUseCase(auth(false), catalog).apply { pageSize = 2 }

        val pages = listOf(1, 2).map { useCase.execute(GetFavoriteProductsUseCase.Params(it)).blockingGet() }

        // Order across pages is not asserted. Three distinct ids over pages of 2 and 1 means each
        // id appears once, and each page reports a count of 3.
        assertEquals(setOf("p1", "p2", "p3"), pages.flatMap { page -> page.items.map { it.id } }.toSet())
        assertEquals(listOf(2 to 3, 1 to 3), pages.map { it.items.size to it.count })
    }
}
