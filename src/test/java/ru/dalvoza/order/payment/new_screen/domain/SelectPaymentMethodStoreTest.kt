/*
 * Assembles the payment-method store by hand through NewScreenUseCaseFactory. The real
 * order-creation, cart and assistant-code use cases are wired to the cart and order repositories
 * of an in-process ShopBackend, and reflective proxies answer every other dependency. readyStore
 * seeds one product, puts two units in the cart, validates the cart on the server and waits for
 * State.Ready. The tests then select the single cash option and send Refresh. Success is read from
 * the OrderCompleted label and the server's orders table, failure from ErrorState; Retry after
 * restocking places the order.
 */
package ru.dalvoza.order.payment.new_screen.domain

import android.app.Application
import app.balance.BalanceSourceHolder
import app.cart.CartAnalyticsTracker
import app.checkout.CartCheckoutUseCase
import app.checkout.ClearCheckData
import app.checkout.payment.PaymentMethodType
import app.checkout.payment.PaymentOption
import app.checkout.payment.PaymentOptionType
import backend.DataShopEndpoints
import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import javax.inject.Provider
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
import ru.dalvoza.data.ShopRepositories
import ru.dalvoza.data.idleUntil
import ru.dalvoza.domain.auth.AuthHolderFactory
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.NotEnoughItemForCartException
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.cart.ShopQuantity
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.order.CreateCustomerOrder
import ru.dalvoza.domain.order.CreateOrder
import ru.dalvoza.domain.order.CreateOrderBasedOnUserType
import ru.dalvoza.domain.order.CreateScannedProductsOrder
import ru.dalvoza.domain.order.CreateSellerOrder
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.domain.order.assist.AssistantCodeUseCase
import ru.dalvoza.domain.order.assist.EmployeeAssistantCodeUseCase
import ru.dalvoza.domain.order.assist.GetOrEraseAssistantCode
import ru.dalvoza.domain.order.employee.CommonDataSourceHolder
import ru.dalvoza.domain.order.employee.GetSoftposAccessCode
import ru.dalvoza.domain.order.employee.Is2CanSoftPosAppInstalled
import ru.dalvoza.domain.order.employee.IsSoftposRegistrationRequired
import ru.dalvoza.domain.order.payment.PaymentAction
import ru.dalvoza.domain.payment.SupportedPaymentOptions
import ru.dalvoza.domain.permissions.NotGrantedResolver
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolver
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.profile.employee.EmployeeProfileUseCase
import ru.dalvoza.domain.shop.GetShopsByIds
import ru.dalvoza.location.domain.LocationPermissionChecker
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.location.domain.UiAwareLocationErrorResolver
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract.Intent
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract.Label
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract.State
import ru.dalvoza.order.payment.new_screen.presentation.PaymentScreenView
import ru.dalvoza.order.user.OrderUserType

/**
 * The payment-method screen's store as NewScreenUseCaseFactory builds it, placing the order through the
 * cart's and orders' repositories against the backend replacement (the signed-in profile, shops, banners
 * and the device's location are the only stand-ins).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectPaymentMethodStoreTest {
    private val backend = ShopBackend()
    private val context = RuntimeEnvironment.getApplication()
    private val repositories = ShopRepositories(backend)
    private val cart = repositories.cart
    private val orders = repositories.orders
    /**
     * The profile the store reads; the placed order's recipient name is built from its name
     * fields.
     */
    private val user = User("u-1", User.Gender.FEMALE, "Anna", "", "Ivanova", "+79001234567", "anna@example.com", null, null, 0.0, null)

    @After
    fun stop() = backend.stop()

    /**
     * Makes a java.lang.reflect.Proxy implementing interface T that answers every call with
     * answer(methodName) and ignores the arguments. By default every method returns null. A lambda
     * that ignores the name, as for the banner repository, returns one value for every method.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private fun store(order: OrderDelivery): PaymentScreenContract {
        val dispatchers = CoroutineDispatchers()
        val permissions = fake<PermissionsDataSource>()
        // One CreateOrder over the shared orders and cart repositories serves both the customer
        // path and the seller path below, so whichever path runs writes to the same backend.
        val createOrder = CreateOrder(dispatchers, fake(), fake(), orders, cart)
        // Only two profile methods are answered by name: the user as a one-shot Single, and a
        // change stream that never emits, so the profile stays fixed for the whole test.
        val profile = fake<ProfileDataSource> { name ->
            when (name) {
                "getUserSingle" -> Single.just(user)
                "observeUserChanges" -> Observable.never<User>()
                else -> null
            }
        }
        val common = fake<ru.dalvoza.domain.common.CommonDataSource>()
        val factory = NewScreenUseCaseFactory(
            NewScreenDependencies(
                Provider { dispatchers },
                Provider { RxSchedulers() },
                Provider { DefaultStoreFactory() },
                Provider { OrderUserType.values().first() },
                Provider {
                    // Chooses order creation by user type, customer or seller, with both paths
                    // built on the same createOrder.
                    CreateOrderBasedOnUserType(
                        CreateCustomerOrder(dispatchers, createOrder, GetOrEraseAssistantCode(orders, fake()), AssistantCodeUseCase(orders)),
                        CreateSellerOrder(createOrder, CreateScannedProductsOrder(fake(), orders), GetCurrentEmployee(fake()), CartCheckoutUseCase(cart, fake())),
                        ClearCheckData(fake()),
                    )
                },
                Provider { CartForProductsUseCase(cart) },
                Provider { CartAnalyticsTracker(fake()) },
                Provider { fake<ru.dalvoza.domain.promotion.BannerRepository> { Single.just(emptyList<Any>()) } },
                Provider { GetShopsByIds(fake { Single.just(emptyList<Any>()) }) },
                Provider { profile },
                Provider { BalanceSourceHolder() },
                Provider { GetOrEraseAssistantCode(orders, fake()) },
                Provider { AssistantCodeUseCase(orders) },
                Provider { EmployeeAssistantCodeUseCase(orders) },
                Provider {
                    ResolveLocationIssuesOnUi(
                        fake(), permissions, LocationPermissionChecker(permissions), NotGrantedResolver(permissions),
                        UiAwareLocationErrorResolver(permissions, fake()),
                        object : PermanentlyDeniedResolver.Factory {
                            override fun create(permission: String, message: String) = PermanentlyDeniedResolver(permissions, permission, message)
                        },
                    )
                },
                Provider { PaymentScreenView(context) },
                Provider {
                    SupportedPaymentOptions(
                        CommonDataSourceHolder(common), fake(),
                        IsSoftposRegistrationRequired(EmployeeProfileUseCase(fake()), GetSoftposAccessCode(fake()), Is2CanSoftPosAppInstalled(common), fake(), dispatchers),
                        common, dispatchers,
                    )
                },
                Provider { fake<appinfo.ApplicationInfo>() },
                Provider { cart },
                AuthHolderFactory(Provider { fake() }),
            )
        ).create(order)
        // The factory is bound to this order, and the closure starts the store from State.Initial
        // of the same order.
        return SelectPaymentMethodStoreFactoryCreateClosure(factory, State.Initial(order))
    }

    /**
     * A pickup option paid at the cashier; its 200.0 amounts equal two units of p1 at 100.00, the
     * total the placed order is checked against.
     */
    private fun option(id: String) = PaymentOption(
        id, true, "On pickup", null, null, null, CartDeliveryType.PICKUP,
        PaymentOptionType(PaymentMethodType.SimplePaymentType, PaymentAction.CASHIER),
        0.0, 200.0, 200.0, 0.0, 0.0, "0", false,
    )

    /** The cart's lines as the server validates them, payable on pickup in the shop s1 (the cart screen hands this on). */
    private fun checkoutCart() = with(cart.validateCart(cart.getCartProducts(true, true, true).blockingGet(), emptyList<String>(), true).blockingGet()) {
        ProductsCart(
            total, totalBeforeDiscount, itemsDiscountAmount, promoDiscountAmount, bonusDiscountPercent, bonusDiscountAmount,
            products, listOf(option("cash")), promoCodes, promotions, mapOf("s1" to ShopQuantity("s1", 2, "today")),
            emptyMap(), false,
        )
    }

    /** The store for two of p1 ([stock] on the server) picked up in s1, once it is ready; its labels go to [labels]. */
    private fun readyStore(stock: Int, labels: MutableList<Label>): PaymentScreenContract {
        // Puts p1 in size M on the server at 100.00 with the given stock: with stock 1 the two
        // cart units exceed it, and with 3 they fit.
        backend.product("p1", "100.00", "M", stock = stock)
        // Called twice for the two units, which a stock of 1 in the second test cannot cover.
        cart.setDeliveryOptions(true, true, "M", "p1").blockingAwait()
        cart.setDeliveryOptions(true, true, "M", "p1").blockingAwait()
        val store = store(OrderDelivery.PickupOrder(checkoutCart(), null, false, "s1"))
        // Labels are subscribed before the wait, so an early label is still recorded.
        store.labels(observer(onNext = { labels += it }))
        // Polls until the store has finished loading against the backend and moved from Initial to
        // Ready.
        idleUntil(200) { store.state is State.Ready }
        return store
    }

    @Test
    fun choosingAMethodPlacesTheOrderInTheChosenShop() {
        val labels = mutableListOf<Label>()
        val store = readyStore(stock = 3, labels)
        val ready = store.state as State.Ready
        assertEquals(listOf("cash"), ready.paymentOptions.map { it.id })
        // The shop named in the OrderDelivery is carried into the Ready state as the last selected
        // shop.
        assertEquals("s1", ready.delivery.lastSelectedShopEvent?.shopId)

        store.accept(Intent.PaymentOptionSelected(ready.paymentOptions.single()))
        // Refresh follows the selection; the first label afterwards must be OrderCompleted, or the
        // cast below fails.
        store.accept(Intent.Refresh)
        idleUntil(200) { labels.isNotEmpty() }

        val placed = (labels.single() as Label.OrderCompleted).order
        // Looks the order up on the server by the id the label reports, so the checks read what
        // the backend stored.
        val stored = backend.server.store.table<JsonObject>(DataShopEndpoints.ORDERS)[placed.id]!!
        assertEquals("s1", stored.get("outlet").asString)
        assertEquals("Anna Ivanova", stored.get("recipient_name").asString)
        // 200.0 is two units at 100.00, matching the option's amounts.
        assertEquals(200.0, placed.totalPrice, 0.0)
    }

    @Test
    fun anOrderTheServerRefusesEndsInTheErrorStateAndRetryPlacesItAgain() {
        val labels = mutableListOf<Label>()
        // A stock of 1 against two units in the cart: the server refuses the order.
        val store = readyStore(stock = 1, labels)

        store.accept(Intent.PaymentOptionSelected((store.state as State.Ready).paymentOptions.single()))
        store.accept(Intent.Refresh)
        idleUntil(200) { store.state is State.ErrorState }
        // The error is the domain's own exception, naming the article that lacked stock.
        assertEquals("p1", ((store.state as State.ErrorState).error as NotEnoughItemForCartException).itemArticle)

        // Raising the stock to 2 covers both units, so Retry alone must now succeed.
        DataShopEndpoints.setStock(backend.server.store, "p1", "M", 2)
        store.accept(Intent.Retry)
        idleUntil(200) { labels.isNotEmpty() }
        // Exactly one stored order shows that the refused attempt left nothing behind and that
        // Retry placed the order once.
        assertEquals(1, backend.server.store.table<JsonObject>(DataShopEndpoints.ORDERS).size)
    }
}
