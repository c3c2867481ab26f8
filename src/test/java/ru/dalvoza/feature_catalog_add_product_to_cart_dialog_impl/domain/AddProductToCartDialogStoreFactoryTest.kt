/*
 * Builds the add-to-cart dialog store from real cart, price and promo-code use cases, with the
 * cart service, catalog, profile and analytics replaced by proxies that record calls or answer
 * fixed values. Tests accept actions into the store and poll its state, which moves from Initial
 * through Available to Success, or to Error holding the state it failed from, after which Retry
 * loads again. Failures are set up through two mutable fields: catalogFailures makes product loads
 * fail, and savedPromoCodes makes the price come from the offline cart. The last test goes through
 * the view model to check the screen's delivery warning for each size.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain

import android.os.Looper
import app.analytics.events.AddToCartEvent
import app.checkout.CheckDataSource
import app.checkout.CheckProductUseCase
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShop
import ru.dalvoza.domain.cart.AddProductToCart
import ru.dalvoza.domain.cart.AddProductToCartApplicationAware
import ru.dalvoza.domain.cart.AddProductToCartRetail
import ru.dalvoza.domain.cart.CartLoader
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.PromoCodeSelector
import ru.dalvoza.domain.cart.ShopQuantity
import ru.dalvoza.domain.cart.SizeAvailabilityResolver
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.createSampleProduct
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.AddProductToCartDialogViewModelImpl
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.DeliveryState
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.ScreenState
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import ru.dalvoza.domain.product.GetProductPrices
import ru.dalvoza.domain.product.GetProductPromoPrice
import ru.dalvoza.domain.promotion.Discount
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.promotion.PromotionCode
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import shops.EmployeeShopsDataSource
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogFeature.Action
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogFeature.State

/** The add-to-cart dialog (its store and its view model's screen states) over the app's add-to-cart use case, the cart and the catalog answering as proxies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddProductToCartDialogStoreFactoryTest {
    /**
     * A ten-percent promotion with the code AUTUMN, attached to the product every store is created
     * for.
     */
    private val autumn = PersonalPromotion("p7", "autumn", "Autumn sale", "", "", true, emptyList(), null, null, "",
        Discount(Discount.Type.PERCENT, 10), true, PromotionCode("AUTUMN", emptyList()), "")
    private val product: Product = createSampleProduct().copy(promotions = listOf(autumn))
    /**
     * The argument lists of every setDeliveryOptions call that was subscribed.
     */
    private val added = mutableListOf<List<Any?>>()
    private val tracked = mutableListOf<Any>()
    /**
     * The number of product loads still to fail; it is decremented on every load.
     */
    private var catalogFailures = 0
    /** The promo codes the customer saved: with one, the price is asked of the cart, which is offline. */
    private var savedPromoCodes = emptyList<String>()

    /**
     * Wraps a lambda as an implementation of type, handing it the method name and the arguments,
     * or an empty array for a call with none. Whatever the lambda returns is the call's result.
     */
    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        })

    /**
     * Sizes as the cart reports them: 16.0 with two and 16.5 with one, both with no shop stock,
     * and 17.0 with none of its own but one in shop s1. Methods not listed answer null.
     */
    private val cart = answering(CartService::class.java) { name, args ->
        when (name) {
            "getProductPrice" -> Single.just(listOf(stock("16.0", 2), stock("16.5", 1),
                ProductAvailability("17.0", 0, emptyMap(), mapOf("s1" to ShopQuantity("s1", 1, null)), emptyList())))
            "getSelectedPromoCodes" -> savedPromoCodes
            "updateQuantities" -> Single.error<Any>(IOException("offline")).subscribeOn(Schedulers.io())
            "fetchProductQuantity" -> Single.just(0)
            "setDeliveryOptions" -> Completable.fromAction { added += args.toList() }
            else -> null
        }
    }

    private val catalog = answering(CatalogDataSource::class.java) { name, _ ->
        if (name != "getProduct") null
        else if (catalogFailures-- > 0) Single.error<Product>(IOException("offline")).subscribeOn(Schedulers.io())
        else Single.just(product).subscribeOn(Schedulers.io())
    }

    private fun stock(size: String, quantity: Int) = ProductAvailability(size, quantity, emptyMap(), emptyMap(), emptyList())

    private fun storeFactory(): AddProductToCartDialogStoreFactory {
        val dispatchers = CoroutineDispatchers()
        // Every call on it answers the customer application type.
        val appInfo = answering(ApplicationInfo::class.java) { _, _ -> ApplicationType.CUSTOMER }
        // The auth proxy answers true to every call.
        val addProductToCart = AddProductToCart(dispatchers, answering(AuthDataSource::class.java) { _, _ -> true }, cart)
        val check = answering(CheckDataSource::class.java) { _, _ -> null }
        return AddProductToCartDialogStoreFactory(
            DefaultStoreFactory(), cart, catalog,
            GetCurrentEmployeeShop(answering(ProfileDataSource::class.java) { _, _ -> null },
                answering(EmployeeShopsDataSource::class.java) { _, _ -> null }),
            SizeAvailabilityResolver(),
            GetProductPrices(dispatchers, GetProductPromoPrice(dispatchers, cart)),
            PromoCodeSelector(CartLoader(cart)),
            AddProductToCartApplicationAware(dispatchers, appInfo, addProductToCart,
                AddProductToCartRetail(dispatchers, answering(ProfileDataSource::class.java) { _, _ -> null },
                    CheckProductUseCase(check), addProductToCart, check)),
            AnalyticsHolder(answering(EventTracker::class.java) { _, args -> tracked += args[0]!!; null }),
            appInfo,
        )
    }

    private fun store(): AddToCartDialogFeature = storeFactory().create(product)

    /**
     * Checks before each wait, for up to 250 rounds of 20 ms with the main looper idled between,
     * about five seconds. On timeout it returns the last state, so the caller's cast or assertion
     * fails.
     */
    private fun AddToCartDialogFeature.awaitState(expected: (State) -> Boolean): State {
        repeat(250) {
            if (expected(state)) return state
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return state
    }

    @Test
    fun chosenSizeIsAddedToTheCart() {
        val store = store()

        val available = store.awaitState { it is State.Available } as State.Available
        // The first size is preselected, and all three sizes are offered in the cart's order.
        assertEquals("16.0" to listOf("16.0", "16.5", "17.0"), available.selectedSize to available.sizesToAvailabilities.keys.toList())

        store.accept(Action.ChangeSize("16.5"))
        store.awaitState { it is State.Available && it.selectedSize == "16.5" }
        store.accept(Action.AddToCart)

        assertEquals(State.Success::class, store.awaitState { it is State.Success }::class)
        // There was one setDeliveryOptions call, carrying two true flags, the chosen size and the
        // product id.
        assertEquals(listOf(listOf(true, true, "16.5", product.id)), added)
        assertEquals(listOf("16.5"), tracked.map { (it as AddToCartEvent).item.size })
    }

    @Test
    fun failedLoadShowsTheErrorAndRetryLoadsAgain() {
        // The first product load fails; the load after Retry succeeds.
        catalogFailures = 1
        val store = store()

        val error = store.awaitState { it is State.Error } as State.Error
        assertEquals(State.Initial(product), error.previousState)

        store.accept(Action.Retry)
        assertEquals("16.0", (store.awaitState { it is State.Available } as State.Available).selectedSize)
        // Nothing was added to the cart by loading or retrying.
        assertEquals(emptyList<Any>(), added)
    }

    @Test
    fun failedPriceRequestShowsTheErrorAndRetryLoadsAgain() {
        // A saved code makes the first price request fail.
        savedPromoCodes = listOf("AUTUMN")
        val store = store()

        val error = store.awaitState { it is State.Error } as State.Error
        assertEquals(State.Initial(product), error.previousState)

        // Cleared so the retry can reach Available.
        savedPromoCodes = emptyList()
        store.accept(Action.Retry)
        store.awaitState { it is State.Available }

        // A size changed while the cart is offline
        savedPromoCodes = listOf("AUTUMN")
        store.accept(Action.ChangeSize("16.5"))
        val reloadError = store.awaitState { it is State.Error } as State.Error
        // The error wraps the reload state, which still holds the size asked for.
        assertEquals("16.5", (reloadError.previousState as State.ShouldReloadPrices).newSize)
    }

    @Test
    fun screenWarnsOfADeliveryOnlyOrPickupOnlySize() {
        // The view model builds its own store through the provider and exposes screen states
        // derived from the store's state.
        val viewModel = AddProductToCartDialogViewModelImpl(
            object : AddProductToCartDialogStoreFactory.FactoryProvider {
                override fun addProductToCartDialogStoreFactory() = storeFactory()
            },
            CoroutineDispatchers(), answering(ApplicationInfo::class.java) { _, _ -> ApplicationType.CUSTOMER },
            DefaultComponentContext(LifecycleRegistry()), product,
        )
        viewModel.store.awaitState { it is State.Available }
        val screen = viewModel.states.value as ScreenState.Available
        // 16.0 is in stock on the site only, 17.0 only in a shop
        assertEquals("16.0" to DeliveryState.OnlyDelivery, screen.selectedSize to screen.warning)

        // Clicking a size on the screen state reaches the store as a size change.
        screen.onSizeClick("17.0")
        viewModel.store.awaitState { it is State.Available && it.selectedSize == "17.0" }
        assertEquals(DeliveryState.OnlyPickup, (viewModel.states.value as ScreenState.Available).warning)
    }
}
