/*
 * Tests the favourite-list details presenter with every data source replaced by a reflection
 * proxy. List reads never answer, the catalog records each setFavorite call and the profile always
 * loads. One test removes a product and checks the catalog change and the view counters. The other
 * calls the products transform directly to see when an owner row is put ahead of a page.
 */
package ru.dalvoza.favorites.list.details

import android.app.Application
import androidx.paging.PagedList
import app.catalog.DelayedCompletableUseCaseB
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.FavoritesSyncUseCase
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource
import ru.dalvoza.favorites.list.FavoriteListOwnerAdapter
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.model.FavoriteListView
import java.lang.reflect.Proxy
import usecase.GetFavoriteList
import usecase.GetFavoriteListProducts
import usecase.ObserveFavoriteListChanges
import usecase.RemoveFavoriteList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteListDetailsPresenterTest {

    /**
     * Each setFavorite call, as its flag and product ids, in call order.
     */
    private val favoriteChanges = mutableListOf<Pair<Boolean, List<String>>>()

    /**
     * Only setFavorite is expected; it completes at once on the trampoline scheduler, and any
     * other catalog call fails the test with the method name.
     */
    private val catalog = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CatalogDataSource::class.java)) { _, method, args ->
        when (method.name) {
            "setFavorite" -> {
                @Suppress("UNCHECKED_CAST")
                favoriteChanges += (args[0] as Boolean) to (args[1] as Array<String>).toList()
                CompletableSubscribeOn(Completable.complete(), Schedulers.trampoline())
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as CatalogDataSource

    /**
     * loadProfile always answers true; any other auth call throws.
     */
    private val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthDataSource::class.java)) { _, method, _ ->
        when (method.name) {
            "loadProfile" -> Single.just(true)
            else -> throw UnsupportedOperationException(method.name)
        }
    } as AuthDataSource

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    /**
     * Builds a Product with the given id and fixed values for everything else.
     */
    private fun sampleProduct(id: String) = Product(
        id, "Чайник", "A-$id", "", 990.0, 0.0, 990.0, emptyList(), emptyList(), emptyList(), false,
        emptyMap(), "", emptyList(), null, null, null, 0, null,
    )

    /**
     * Counts only removal confirmations and loading indications; every other view call is ignored.
     */
    private class View : FavoriteListProductsView {
        var removed = 0
        var loading = 0
        override fun showListDetails(list: FavoriteListView) = Unit
        override fun showListHeader(list: FavoriteListView) = Unit
        override fun insertProduct(products: ArrayList<Product>, product: Product) = Unit
        override fun showListTitle(list: FavoriteListView) = Unit
        override fun clearList() = Unit
        override fun showError(e: Throwable) = Unit
        override fun showLoading() { loading++ }
        override fun refreshList() = Unit
        override fun showListMessage(message: String) = Unit
        override fun showEmptyList() = Unit
        override fun hideEmptyList() = Unit
        override fun showListsLoadingState(state: LoadingState?) = Unit
        override fun showLists(lists: PagedList<Any?>) = Unit
        override fun showProduct(product: Product) = Unit
        override fun showProductOptions(options: ArrayList<FavoriteListDetailsView.ProductSelection>, product: Product) = Unit
        override fun showListOptions(options: ArrayList<FavoriteListDetailsView.ListSelection>) = Unit
        override fun showProductsMessage(message: String) = Unit
        override fun appendProducts(products: ArrayList<Product>) = Unit
        override fun showRemoveSuccess() { removed++ }
        override fun showNoProducts() = Unit
        override fun showListUpdate(listUpdate: FavoriteListView) = Unit
    }

    private val view = View()

    /** Lists whose reads never answer: these tests look at other steps. */
    private val lists = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FavoriteListDataSource::class.java)) { _, method, _ ->
        if (method.returnType == Single::class.java) Single.never<Any>() else throw UnsupportedOperationException(method.name)
    } as FavoriteListDataSource

    /**
     * All list use cases share the never-answering lists source, and the screen is opened for the
     * given list itself.
     */
    private fun presenter(list: FavoriteListView) = FavoriteListDetailsPresenter(
        RxSchedulers(),
        ObserveFavoriteListChanges(lists),
        GetFavoriteList(lists),
        GetFavoriteListProducts(lists),
        RemoveFavoriteList(lists),
        IsProductsInFavorite(catalog, auth, FavoritesSyncUseCase(auth, unused(), catalog)),
        RemoveFavoriteProductUseCase(auth, catalog),
        DelayedCompletableUseCaseB(catalog),
        FavoriteListDetailsView.FavoriteListSource.FavoriteListSourceByList(list),
    ).also { it.view = view }

    /**
     * Restores the default schedulers so one test's io override does not reach the next.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun removingAProductTakesItOutOfTheFavourites() {
        // io work now runs at once on the test thread; anything posted to the main thread waits
        // for the idle below.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val presenter = presenter(FavoriteListView("7", "Подарки"))

        presenter.showRemoveProductDialog(sampleProduct("42"), FavoriteListDetailsView.ProductSelection("remove", 0))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

        // Exactly one catalog call was made: product 42 was set to not favourite.
        assertEquals(listOf(false to listOf("42")), favoriteChanges)
        // No list-removal confirmation follows a product's removal.
        assertEquals(0, view.removed)
        // The view was told to show loading at least once while the removal ran.
        assertTrue(view.loading >= 1)
    }

    @Test
    fun theOwnerRowLeadsTheFirstPageOfASharedListOnly() {
        // A list carrying an owner's name in description, with featured set to false, is the
        // shared case here.
        val shared = presenter(FavoriteListView("7", "Подарки", description = "Анна", featured = false))
        val transform = FavoriteListDetailsPresenterGetListProductsClosure4(shared)
        val products = listOf<Any?>("a", "b")

        // Page 1 with two items comes back as three: the owner row first, then a and b.
        val first = transform(1, products).blockingGet()
        assertEquals(3, first.size)
        val owner = first.first() as FavoriteListOwnerAdapter.OwnerItem
        assertEquals("Анна", owner.ownerName)
        assertTrue(owner.isSaveVisible)
        // Any later page is returned unchanged.
        assertEquals(products, transform(2, products).blockingGet())

        // A list built with only an id and a name keeps its first page as it is.
        val own = presenter(FavoriteListView("8", "Мой список"))
        assertEquals(products, FavoriteListDetailsPresenterGetListProductsClosure4(own)(1, products).blockingGet())
    }
}
