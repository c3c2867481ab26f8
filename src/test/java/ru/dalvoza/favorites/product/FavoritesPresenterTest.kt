/*
 * Opens the favourites screen presenter against an in-process shop backend, building the real
 * catalog repository over the backend's Retrofit with proxies for the signed-in state. A
 * customer's starred products are seeded on the server and the presenter is started. The recording
 * view is then polled until the paged list has loaded items or the empty page is shown. The tests
 * check which products appear, that only a signed-in customer gets swipe-to-refresh, and which
 * empty page a customer sees.
 */
package ru.dalvoza.favorites.product

import backend.DataShopEndpoints
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.paging.PagedList
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.catalog.CatalogApiProvider
import ru.dalvoza.data.catalog.CatalogRepositoryFactory
import ru.dalvoza.data.catalog.FavoritesCache
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.FavoritesSyncUseCase
import ru.dalvoza.domain.catalog.GetFavoriteProductsUseCase
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier
import ru.dalvoza.presentation.base.navigation.NavigationNotificator
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import serialization.JsonSerializer
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoritesPresenterTest {
    private val backend = ShopBackend()

    @After
    fun stop() = backend.stop()

    /**
     * One proxy shape serves both the auth and the profile sources. loadProfile answers the given
     * sign-in state, observeAuthState never emits, and any other call fails the test by name.
     */
    private inline fun <reified T> source(isLoggedIn: Boolean): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.name) {
                "loadProfile" -> Single.just(isLoggedIn)
                "observeAuthState" -> Observable.never<Unit>()
                else -> throw UnsupportedOperationException(method.name)
            }
        } as T

    private class ListView : FavoritesListView {
        var list: PagedList<Any>? = null
        /**
         * A snapshot of the last paged list: entries not yet loaded are nulls, and it is empty
         * before any list arrives.
         */
        val items: List<Any?> get() = list.orEmpty().toList()
        var swipeEnabled: Boolean? = null
        override fun showProgress() = Unit
        override fun hideProgress() = Unit
        override fun showPagedList(items: PagedList<Any>) { list = items }
        /**
         * Rethrows, so an error shown to the screen fails the test from wherever it is reported.
         */
        override fun showError(throwable: Throwable) = throw throwable
        override fun hideError() = Unit
        override fun setFavoriteIds(items: Set<String>) = Unit
        override fun setFavoriteState(id: String, inFavorite: Boolean) = Unit
        override fun showLoadingState(loadingState: LoadingState?) = Unit
        override fun setRefreshing(state: Boolean) = Unit
        override fun setSwipeEnabled(enabled: Boolean) { swipeEnabled = enabled }
        var empty: Boolean? = null
        /**
         * Holds the flag showEmpty was called with; it stays null until then.
         */
        override fun showEmpty(isAuthorized: Boolean) { empty = isAuthorized }
    }

    private fun presenter(isLoggedIn: Boolean): FavoritesPresenter {
        val auth = source<AuthDataSource>(isLoggedIn)
        val application = RuntimeEnvironment.getApplication()
        // The real catalog repository, built from lazy providers: network over the backend's
        // Retrofit, its own preferences file, and a fresh favourites cache for each presenter
        // built.
        val catalog = CatalogRepositoryFactory(
            { CoroutineDispatchers() }, { RxSchedulers() }, { Network(application, JsonSerializer()) },
            CatalogApiProvider { backend.retrofit },
            { application.getSharedPreferences("catalog", Context.MODE_PRIVATE) },
            { AuthTokenUseCase(auth) }, { FavoritesCache() },
        ).get()
        // Every tracker call is answered with null.
        val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventTracker::class.java)) { _, _, _ -> null } as EventTracker
        val notificator = NavigationNotificator()
        return FavoritesPresenter(
            RxSchedulers(), notificator, GetFavoriteProductsUseCase(auth, catalog),
            AddFavoriteProduct(auth, catalog), RemoveFavoriteProductUseCase(auth, catalog),
            AuthDataProxyUseCase(auth), AuthTokenUseCase(auth), FavoriteChangesUseCase(catalog),
            IsProductsInFavorite(catalog, auth, FavoritesSyncUseCase(auth, source<ProfileDataSource>(isLoggedIn), catalog)),
            tracker, TabScreenAnalyticsNotifier(tracker, notificator, RxSchedulers()), false,
        )
    }

    /**
     * Polls up to 100 times, idling the main looper and waiting 50 ms, about five seconds in all,
     * until a loaded item appears; it returns whatever it holds when time runs out.
     */
    private fun ListView.awaitItems(): List<Any?> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (items.any { it != null }) return items
            Thread.sleep(50)
        }
        return items
    }

    @Test
    fun aCustomersFavouritesOpenAndOnlyACustomerMaySwipeToRefresh() {
        listOf("p1", "p2", "p3").forEach { backend.product(it, "10", "M", 1) }
        // The customer's favourites (the requests carry no token: the backend's guest).
        backend.server.store.table<MutableSet<String>>(DataShopEndpoints.STARRED)[DataShopEndpoints.GUEST] = mutableSetOf("p1", "p2")

        val customerView = ListView()
        presenter(isLoggedIn = true).apply { view = customerView }.start()
        // Only the two starred ids come back, in stored order; p3 exists but is not starred.
        assertEquals(listOf("p1", "p2"), customerView.awaitItems().filterIsInstance<Product>().map { it.id })
        assertEquals(true, customerView.swipeEnabled)

        val guestView = ListView()
        // Same backend, signed out: swipe-to-refresh is turned off.
        presenter(isLoggedIn = false).apply { view = guestView }.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, guestView.swipeEnabled)
    }

    @Test
    fun aCustomersEmptyFavouritesShowTheCustomersEmptyPage() {
        val customerView = ListView()
        presenter(isLoggedIn = true).apply { view = customerView }.start()
        // Waits up to 100 rounds of 50 ms for showEmpty, then asserts whatever was recorded.
        for (step in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (customerView.empty != null) break
            Thread.sleep(50)
        }
        // No favourites: the signed-in customer's empty page (not the guest's, which offers the sign-in).
        assertEquals(true, customerView.empty)
    }
}
