/*
 * Covers the order use cases against proxied sources: listing orders and delivery addresses,
 * submitting each kind of order, and carrying or erasing the assistant code on a customer order.
 * It also covers reading one order and choosing the customer or seller flow by user type. Order
 * source calls go into calls and check source calls into checkCalls, so each test asserts which
 * member was called, with what, and in what order. createOrderFor wires the full factory graph and
 * sets userType, which place() then reads.
 */
package ru.dalvoza.domain.order

import delivery2.DeliveryAddress
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.cacheSuccess
import ru.dalvoza.domain.DeliveryTarget
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AppSettings
import ru.dalvoza.domain.auth.AuthConfiguration
import ru.dalvoza.domain.auth.ContactInfo
import ru.dalvoza.domain.auth.LoyaltyProgramSettings
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.assist.AssistantCodeUseCase
import ru.dalvoza.domain.order.assist.GetOrEraseAssistantCode
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee
import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import ru.dalvoza.order.user.OrderUserType
import app.checkout.CartCheckoutUseCaseProvider
import app.checkout.CheckCart
import app.checkout.CheckDataSource
import app.checkout.ClearCheckDataProvider
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrdersTest {

    /** Every call on the order source, by member name with its arguments. */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * Records the call before answering, so even a null answer leaves a trace.
     */
    private fun orderSource(answer: (String, Array<Any?>) -> Any? = { _, _ -> null }) =
        answering(OrderDataSource::class.java) { name, args ->
            calls += name to args.toList()
            answer(name, args)
        }

    /**
     * Reflection gives null arguments for a method without parameters; these become an empty
     * array.
     */
    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        })

    /**
     * Only the id and street name vary; the order number is "N-" plus the id.
     */
    private fun order(id: String, address: String) = Order(
        id, "N-$id", LocalDateTime.of(2026, 1, 1, 10, 0), null, Recipient("+70000000000", "Ann", "a@b.c"),
        null, null, emptyList(), Order.State.NEW, "", OrderDeliveryType.DELIVERY,
        DeliveryAddress(Address(address), app.model.address.Address("", "", "", "")), emptySet(), null,
        emptyList(), null, 100.0, 100.0, 0.0, null, "", "", "",
    )

    private val cart = ProductsCart(0.0, 0.0, 0.0, 0.0, 0, "", emptyList(), emptyList(), emptyList(), emptyList(), emptyMap(), emptyMap(), false)

    /**
     * The app info, auth and cart sources answer null to everything; only the order source takes
     * part.
     */
    private fun createOrder(source: OrderDataSource) = CreateOrder(
        CoroutineDispatchers(), answering(appinfo.ApplicationInfo::class.java) { _, _ -> null },
        answering(AuthDataSource::class.java) { _, _ -> null }, source,
        answering(CartService::class.java) { _, _ -> null },
    )

    @Test
    fun myOrdersAreListedPageByPageAndDeliveryAddressesComeFromTheFirstDeliveryPage() {
        val orders = listOf(order("1", "Lenina 1"), order("2", "Mira 5"))
        // Both calls get the same two orders whatever their arguments.
        val source = orderSource { name, _ -> if (name == "getDeliveryEstimate") Single.just(orders) else null }
        val getMyOrders = GetMyOrdersUseCaseProvider(Provider { source }).get()

        assertEquals(orders, getMyOrders(GetMyOrdersUseCase.GetMyOrdersParams(3, OrderDeliveryType.PICKUP)).blockingGet())
        // Addresses come from a DELIVERY query for page 1 with the same page size of 10, in the
        // order of the orders.
        val addresses = GetMyDeliveryAddressesUseCase(getMyOrders).execute(SharedInstanceHolder).blockingGet()

        assertEquals(listOf("Lenina 1", "Mira 5"), addresses.map { it.address.name })
        assertEquals(
            listOf(listOf(OrderDeliveryType.PICKUP, 3, 10), listOf(OrderDeliveryType.DELIVERY, 1, 10)),
            calls.map { it.second },
        )
    }

    @Test
    fun eachKindOfOrderIsSubmittedThroughItsOwnCallAndAnUnknownKindFails() {
        val placed = order("7", "Lenina 1")
        val orders = createOrder(orderSource { name, _ -> if (name.startsWith("submit")) Single.just(placed) else null })
        val kinds = listOf(
            OrderDelivery.PickupNowOrder(cart, null, "shop1", false, emptyList()),
            OrderDelivery.DeliveryOrder2(cart, null, false, DeliveryTarget.ToPickupPoint("pp1")),
            OrderDelivery.PickupOrder(cart, null, false, "shop1"),
        )

        // PickupNowOrder goes through submitOrderWithPayment, DeliveryOrder2 through
        // submitCustomerOrder and PickupOrder through submitSellerOrder. Each one returns the
        // placed order.
        kinds.forEach { assertEquals(placed, orders(it, "option1", "call me").blockingGet()) }
        assertEquals(listOf("submitOrderWithPayment", "submitCustomerOrder", "submitSellerOrder"), calls.map { it.first })
        // After the order itself, the option and the comment are passed on unchanged.
        assertEquals(listOf("option1", "call me"), calls.first().second.drop(1))

        val unknown = answering(OrderDelivery::class.java) { _, _ -> null }
        // A kind that is not handled arrives as an error of the returned Single, not as a thrown
        // exception.
        assertEquals(IllegalArgumentException::class.java, orders(unknown, "option1", null).test().await().errors().single().javaClass)
    }

    private fun customerOrder(codeSavedAt: OffsetDateTime?, lifetimeSeconds: Long): CreateCustomerOrder {
        // observeOrderMaybe gives the code E42 saved at codeSavedAt, or nothing when codeSavedAt
        // is null.
        val source = orderSource { name, _ ->
            when (name) {
                "observeOrderMaybe" -> codeSavedAt?.let { Maybe.just(EmployeeChangeRecord("E42", it)) } ?: Maybe.empty<EmployeeChangeRecord>()
                "cancelPayment" -> Completable.complete()
                "submitCustomerOrder" -> Single.just(order("9", "Mira 5"))
                else -> null
            }
        }
        // lifetimeSeconds is the code lifetime that is read through getCache.
        val config = AuthConfiguration(
            ContactInfo("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""), "", lifetimeSeconds,
            AppSettings("", "", "", "", "", LoyaltyProgramSettings("", ""), false, emptySet()),
        )
        val auth = answering(AuthDataSource::class.java) { name, _ -> if (name == "getCache") Single.just(config).cacheSuccess() else null }
        // The same source backs the order, the code lookup and the code use case, so all their
        // calls share one list.
        return CreateCustomerOrder(
            CoroutineDispatchers(), createOrder(source), GetOrEraseAssistantCode(source, auth), AssistantCodeUseCase(source),
        )
    }

    private val deliveryOrder = OrderDelivery.DeliveryOrder2(cart, null, false, DeliveryTarget.ToPickupPoint("pp1"))

    @Test
    fun customerOrderCarriesAValidAssistantCodeAndErasesAnExpiredOne() {
        // Saved a minute ago with a 3600-second lifetime, the code is still valid and is submitted
        // as the last argument.
        customerOrder(OffsetDateTime.now().minusMinutes(1), 3600)(deliveryOrder, "option1").blockingGet()
        assertEquals(listOf(deliveryOrder, "option1", "E42"), calls.single { it.first == "submitCustomerOrder" }.second)

        calls.clear()
        // Saved two hours ago, the code is 7200 seconds old, past the 3600-second lifetime. It is
        // erased through cancelPayment before the submit, and the last argument is null.
        customerOrder(OffsetDateTime.now().minusHours(2), 3600)(deliveryOrder, "option1").blockingGet()
        assertEquals(listOf("observeOrderMaybe", "cancelPayment", "submitCustomerOrder"), calls.map { it.first })
        assertNull(calls.last().second.last())
    }

    @Test
    fun oneOrderIsReadAfreshByItsId() {
        val stored = order("5", "Mira 5")
        // Any other id gets null.
        val source = orderSource { name, args -> if (name == "getOrderInfo" && args[0] == "5") Single.just(stored) else null }

        assertEquals(stored, GetOrderUseCase(source)(GetOrderUseCase.Params("5")).blockingGet())
    }

    /** What the check (scanned products) source was asked, in order. */
    private val checkCalls = mutableListOf<String>()

    private fun createOrderFor(userType: OrderUserType, employeeShopId: String?): CreateOrderBasedOnUserType {
        val source = orderSource { name, _ -> if (name.startsWith("submit")) Single.just(order("8", "Lenina 1")) else null }
        val check = answering(CheckDataSource::class.java) { name, args ->
            checkCalls += if (args.isEmpty()) name else "$name(${args.joinToString()})"
            when (name) {
                "fetchCart" -> Single.just(CheckCart("cart1", "check1"))
                "prepareCart", "submitCart" -> Completable.complete()
                else -> null
            }
        }
        // The employee's shop id is the only field that varies; null stands for a seller without a
        // shop.
        val employees = answering(ProfileDataSource::class.java) { _, _ ->
            Single.just(
                Employee("e1", "Ivan", "", "Petrov", "ivan", employeeShopId, emptyList(), "", "", null, "", emptyList(),
                    AuthConfiguration(ContactInfo("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""), "", 0,
                        AppSettings("", "", "", "", "", LoyaltyProgramSettings("", ""), false, emptySet())), null)
            )
        }
        val sellerOrder = CreateSellerOrderFactory(
            Provider { createOrder(source) },
            CreateScannedProductsOrderFactory(Provider { check }, Provider { source }),
            Provider { GetCurrentEmployee(employees) },
            CartCheckoutUseCaseProvider(Provider { answering(CartService::class.java) { _, _ -> null } }, Provider { check }),
        )
        // The customer flow has no saved code, so it never erases one.
        val customerOrder = Provider { customerOrder(null, 0) }
        // place() reads this field, so it has to be set before the returned use case is invoked.
        this.userType = userType
        return OrderFactoryProvider(customerOrder, sellerOrder, ClearCheckDataProvider(Provider { check })).get()
    }

    private var userType = OrderUserType.CUSTOMER

    private fun CreateOrderBasedOnUserType.place(order: OrderDelivery) =
        this(CreateOrderBasedOnUserType.ExecuteParams(userType, order, "option1")).test().await()

    @Test
    fun aSellerOrderOfScannedProductsGoesWithTheCheckAndClearsItAfterwards() {
        val balances = listOf(ProductBalance("4600000000001", 2))
        val scanned = OrderDelivery.PickupRetailOrder(cart, null, "shop1", false, balances)

        createOrderFor(OrderUserType.SELLER, "shop1").place(scanned).assertComplete()

        // A retail pickup of scanned products goes through submitReorder with the order, its
        // balances, the option and a null last argument.
        assertEquals(listOf(listOf(scanned, balances, "option1", null)), calls.map { it.second })
        assertEquals(listOf("submitReorder"), calls.map { it.first })
        // The check id from fetchCart's CheckCart is selected before the cart is prepared and
        // submitted, and the check is cleared at the end.
        assertEquals(listOf("fetchCart", "setSelectedCheckId(check1)", "prepareCart", "submitCart", "clear"), checkCalls)
    }

    @Test
    fun aSellerPickupOrderIsPlacedAsAnOrdinaryOrderAndASellerWithoutShopIsRefused() {
        val pickup = OrderDelivery.PickupOrder(cart, null, false, "shop1")
        createOrderFor(OrderUserType.SELLER, "shop1").place(pickup).assertComplete()
        assertEquals(listOf("submitSellerOrder"), calls.map { it.first })

        calls.clear()
        checkCalls.clear()
        // A seller without a shop is refused with RequeriedException before any order or check
        // call is made.
        createOrderFor(OrderUserType.SELLER, null).place(pickup).assertError(RequeriedException::class.java)
        assertEquals(emptyList<Any>(), calls + checkCalls)
    }

    @Test
    fun aCustomerOrderLeavesTheCheckAlone() {
        createOrderFor(OrderUserType.CUSTOMER, null).place(deliveryOrder).assertComplete()

        // With no saved code only the lookup and the submit run, and the check source is never
        // touched.
        assertEquals(listOf("observeOrderMaybe", "submitCustomerOrder"), calls.map { it.first })
        assertEquals(emptyList<String>(), checkCalls)
    }
}
