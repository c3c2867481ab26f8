/*
 * Builds the cart screen's view model over the real cart store and use cases, with each data
 * source answered by `fake`. It then checks the first state the screen reaches. `viewModel()`
 * wires three sources (auth, cart and catalog) through `CartStoreFactory` into
 * `CartViewModelImpl`. The single test lets the main looper run and then reads the
 * `CartState.Ready` it expects. The cart answers with two lines, and the stock map and favourite
 * set decide how the state splits them.
 */
package ru.dalvoza.presentation

import android.os.Looper
import app.cart.CartAnalyticsTracker
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.domain.CartStoreFactory
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.auth.AuthStreamUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.cart.AddProductToCartUseCase2
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.GetCartProducts
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.cart.UpdateProductCountUseCase
import ru.dalvoza.domain.cart.UpdateProductOptionsUseCase
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.FavoritesSyncUseCase
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.promotion.BannerRepository
import ru.dalvoza.presentation.cart.AvailableCartUseCase

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartViewModelTest {

    /**
     * Creates an implementation of interface T with a dynamic proxy that looks up each call by
     * method name in `answers` and runs the answer with the call's arguments, using an empty array
     * when there are none. Overloads are matched by name alone, and `toString`, `equals` and
     * `hashCode` also go through this lookup. A method with no answer throws
     * UnsupportedOperationException naming it. So does an answer that returns null, because of the
     * `?:`.
     */
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answers.toMap()[method.name]?.invoke(args ?: emptyArray()) ?: throw UnsupportedOperationException(method.name)
        } as T

    /**
     * Every product costs 100.0 and differs only by id, name and article, so the test's counts and
     * splits depend on quantities and stock alone.
     */
    private fun product(id: String) = Product(id, "Ring $id", "A-$id", "", 100.0, 120.0, 100.0, emptyList(), emptyList(),
        emptyList(), false, emptyMap(), "", emptyList(), null, null, null, 0, null)

    /**
     * The ring line holds quantity 2 in size 17 and the earring line holds quantity 1 in size 18:
     * three items in total.
     */
    private val ring = CartProduct.create(product("p1"), ProductSizeQuantity("17", 2), null)
    private val earring = CartProduct.create(product("p2"), ProductSizeQuantity("18", 1), null)
    /**
     * Stock is keyed by product id, with one size entry each: size 17 of p1 has 5 in stock and
     * size 18 of p2 has none. `getValue` throws for any other id.
     */
    private val stock = mapOf(
        "p1" to listOf(ProductAvailability("17", 5, emptyMap(), emptyMap(), emptyList())),
        "p2" to listOf(ProductAvailability("18", 0, emptyMap(), emptyMap(), emptyList())),
    )

    /** The cart screen's view model as ViewModelFactory builds it, over the cart, auth and catalog sources. */
    private fun viewModel(): CartViewModelImpl {
        // The profile load succeeds, and the login and auth streams never emit, so no later auth
        // change can move the state during the test.
        val auth = fake<AuthDataSource>(
            "loadProfile" to { _ -> Single.just(true) },
            "observeLoginState" to { _ -> Observable.never<Any>() },
            "observeAuthState" to { _ -> Observable.never<Unit>() },
        )
        // `validateCart` echoes the product list it receives as the cart's products and carries
        // its third argument into the cart's last field. `subscribeOn(trampoline)` runs its work
        // on the calling thread.
        val cart = fake<CartService>(
            "getCartProducts" to { _ -> Single.just(listOf(ring, earring)) },
            "getProductAvailability" to { args -> Single.just(stock.getValue(args[0] as String)) },
            "getSelectedPromoCodes" to { _ -> emptyList<String>() },
            "observeCart" to { _ -> Observable.never<Any>() },
            "validateCart" to { args ->
                @Suppress("UNCHECKED_CAST")
                val products = args[0] as List<CartProduct>
                Single.just(ProductsCart(200.0, 240.0, 40.0, 0.0, 0, "0", products, emptyList(), emptyList(), emptyList(),
                    emptyMap(), emptyMap(), args[2] as Boolean)).subscribeOn(Schedulers.trampoline()) as SingleSubscribeOn
            },
        )
        // `getProductsByIds` answers with a set holding only p1, and the test expects this to make
        // the ring a favourite.
        val catalog = fake<CatalogDataSource>(
            "getProductsCount" to { _ -> Single.just(true) },
            "getProductsByIds" to { _ -> Single.just(setOf("p1")) },
            "observeFavorites" to { _ -> Observable.never<Set<String>>() },
        )
        val banners = fake<BannerRepository>("saveBanners" to { _ -> Single.just(emptyList<Any>()) })
        val tracker = fake<EventTracker>("track" to { _ -> Unit })
        // Each use case is built over the same three sources. The `FavoritesSyncUseCase` gets a
        // `fake()` with no answers, whose type comes from the parameter, so any call on it throws.
        val dependencies = CartStoreFactory(
            GetCartProducts(auth, cart), cart, AuthTokenUseCase(auth), AddFavoriteProduct(auth, catalog),
            RemoveFavoriteProductUseCase(auth, catalog), UpdateProductCountUseCase(cart), AuthFlowUseCase(auth),
            IsProductsInFavorite(catalog, auth, FavoritesSyncUseCase(auth, fake(), catalog)), UpdateProductOptionsUseCase(cart),
            CartForProductsUseCase(cart), AddProductToCartUseCase2(cart), FavoriteChangesUseCase(catalog), banners,
            AuthDataProxyUseCase(auth), AvailableCartUseCase(CartForProductsUseCase(cart)), DefaultStoreFactory(), tracker,
            AuthStreamUseCase(auth),
        )
        // The anonymous `CartComponent` only hands over `dependencies`. The formatter takes
        // Robolectric's application as its context.
        return CartViewModelImpl(
            object : CartStoreFactory.CartComponent {
                override val dependencies = dependencies
            },
            ProductPriceFormatter(RuntimeEnvironment.getApplication()), CartAnalyticsTracker(tracker), InstanceKeeperDispatcher(),
        )
    }

    @Test
    fun cartLoadsSplitByStockWithFavouritesAndCountsItsItems() {
        val viewModel = viewModel()

        // Store work is posted to the main looper, so `state` is read only after the looper has
        // run everything queued.
        shadowOf(Looper.getMainLooper()).idle()
        val ready = viewModel.state.value as CartState.Ready

        // The title counts items, not lines: 2 rings plus 1 earring gives 3.
        assertEquals("Корзина, 3 товара", ready.title)
        // p1 wants 2 of size 17 and 5 are in stock, so it is available. p2 wants 1 of size 18 and
        // 0 are in stock, so it is not.
        assertEquals(listOf("p1"), ready.availableCarts.map { it.id })
        assertEquals(listOf("p2"), ready.unavailableCarts.map { it.id })
        assertTrue(ready.availableCarts.single().isInFavorite)
        // two rings in the cart, five in stock: one more may be added, one taken away
        assertTrue(ready.availableCarts.single().counter.plusEnabled)
        // Minus is expected to be enabled, since the count 2 can drop by one.
        assertTrue(ready.availableCarts.single().counter.minusEnabled)
        // The summary button is expected to be enabled while at least one line is available.
        assertTrue(ready.summaryViewModel.isButtonEnabled)
    }
}
