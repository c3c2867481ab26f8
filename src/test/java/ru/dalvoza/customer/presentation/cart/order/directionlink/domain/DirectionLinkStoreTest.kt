/*
 * Builds the direct-link store from real use cases over proxy-stubbed catalog, cart and check
 * sources, then collects the actions the store emits. Product loading and cart validation answer
 * synchronously. Work the store moves onto io waits in a TestScheduler until triggerActions runs
 * it once, so the collected list is what the store had emitted by then. The cart stub records
 * every list passed to validateCart, so a test can check both the emitted SelectDelivery and the
 * one-item cart that was built.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.domain

import app.checkout.CheckBarcodeUseCase
import app.checkout.CheckDataSource
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkSource
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.GetProductAvailabilityUseCase
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.GetArticleUseCase
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.cart.AvailableCartUseCase
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable

/** A direct link to a product in a shop: the one-item cart is made and the order goes on to delivery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DirectionLinkStoreTest {

    private val io = TestScheduler()
    private val product = Product("p1", "p1", "p1", "", 100.0, 100.0, 100.0, emptyList(), emptyList(), emptyList(), false,
        emptyMap(), "", emptyList(), null, null, null, 0, null)
    private val madeCart = ProductsCart(100.0, 100.0, 0.0, 0.0, 0, "", emptyList(), emptyList(), emptyList(), emptyList(),
        emptyMap(), emptyMap(), false)
    /**
     * Each element is the first argument of one validateCart call, in call order.
     */
    private val validated = mutableListOf<List<*>>()

    /**
     * Wraps a lambda as any interface T. A call without arguments reaches the lambda with an empty
     * array, because a proxy hands null in that case.
     */
    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Installs the schedulers itself, so each test's store gets a fresh io TestScheduler;
     * resetSchedulers undoes this after the test.
     */
    private fun labels(productFound: Boolean): List<DirectionLinkStore.Action> {
        RxJavaPlugins.setIoSchedulerHandler { io }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // getProduct answers either the product or an IllegalStateException; every other catalog
        // call answers null.
        val catalog = stub<CatalogDataSource> { name, _ ->
            if (name != "getProduct") null
            else if (productFound) Single.just(product).subscribeOn(Schedulers.trampoline())
            else Single.error<Product>(IllegalStateException("no product")).subscribeOn(Schedulers.trampoline())
        }
        // Answers availability with one size "42" and 3 in stock, no selected promo codes, and
        // madeCart for every validation. Everything else gets null.
        val cart = stub<CartService> { name, args ->
            when (name) {
                "getProductAvailability" -> Single.just(listOf(ProductAvailability("42", 3, emptyMap(), emptyMap(), emptyList())))
                "getSelectedPromoCodes" -> emptyList<String>()
                "validateCart" -> { validated += args[0] as List<*>; Single.just(madeCart).subscribeOn(Schedulers.trampoline()) }
                else -> null
            }
        }
        // These values come back in the first test: the barcode in productBalance, the shop id in
        // the label, and product p1 with size 42 in the validated cart.
        val source = DirectionLinkSource.Source(barcode = "4600001", productId = "p1", sizeQuantities = "42", shopId = "shop-7")
        val store = DirectionLinkStoreImpl(
            DirectionLinkStoreFactory(
                DefaultStoreFactory(), RxSchedulers(), GetProductAvailabilityUseCase(cart), GetArticleUseCase(catalog),
                CheckBarcodeUseCase(stub<CheckDataSource> { _, _ -> null }), AvailableCartUseCase(CartForProductsUseCase(cart)), source,
            )
        )
        val received = mutableListOf<DirectionLinkStore.Action>()
        // Subscribed before io is triggered, so the actions emitted while that work runs are
        // collected.
        store.toObservable().subscribe { received += it }
        // Runs every io task due at the scheduler's current time, without moving its clock.
        io.triggerActions()
        return received
    }

    @After
    fun resetSchedulers() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun theLinkedProductBecomesAOneItemCartAndTheOrderGoesOnToDelivery() {
        val label = labels(productFound = true).single() as DirectionLinkStore.Action.SelectDelivery

        // The very instance that validateCart answered, so the store passes the validated cart on
        // unchanged.
        assertSame(madeCart, label.productsCart)
        assertEquals("shop-7", label.shopId)
        // The count is 1: the link orders a single piece of the product.
        assertEquals("4600001" to 1, label.productBalance.barcode to label.productBalance.count)
        val line = validated.single().single() as CartProduct
        assertEquals(Triple("p1", "42", 1), Triple(line.product.id, line.sizeQuantity.size, line.sizeQuantity.quantity))
    }

    @Test
    fun aProductThatCannotBeLoadedEndsTheLink() {
        // A failed product load yields Loaded alone, with no SelectDelivery.
        assertEquals(listOf(DirectionLinkStore.Action.Loaded), labels(productFound = false))
    }
}
