/*
 * Runs customer sign-in through AuthCodeConfirmer with AuthType.CUSTOMER, and customer logout
 * through Logout, against reflective proxies of every data source. Each proxy appends its side
 * effects to calls in the order they happen. Any method a proxy does not expect fails with its own
 * name through error, so each test also shows that no other call was made. deviceCart and
 * serverCart are the two carts that sign-in merges; tests replace serverCart to change the merge
 * or to make it fail. The employee-side dependencies are built only because AuthCodeConfirmer
 * takes them, and their proxies throw on any call.
 */
package ru.dalvoza.domain.auth

import app.checkout.Authorized
import app.checkout.CheckDataSource
import app.notification.NotificationDataSource
import appinfo.ApplicationInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ShortCartProduct
import ru.dalvoza.domain.auth.employee.seller.GetEmployeeShopRegion
import ru.dalvoza.domain.auth.employee.seller.SetCustomerRegion
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

/** Customer sign-in (AuthCodeConfirmer with the customer type) and customer logout (Logout). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomerSignInTest {

    private val calls = mutableListOf<String>()
    private val user = User("u-1", User.Gender.FEMALE, "Анна", "", "Иванова", "+79001234567", "", null, null, 0.0, null)
    /**
     * loadCart reads this value only when it is subscribed, and updateItems replaces it, so after
     * sign-in it holds the merged cart.
     */
    private var deviceCart = listOf(short("A", "M", 5), short("B", "S", 1))
    /**
     * Against the device cart, A/M has 3 here and 5 on the device, so 5 is kept; C/L is only here
     * and is added; B/S is only on the device and is kept.
     */
    private var serverCart: Single<List<CartProduct>> = Single.just(listOf(cartProduct("A", "M", 3), cartProduct("C", "L", 2)))

    /**
     * args is null for methods with no parameters; replacing it with an empty array lets the
     * answers index it without a null check.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * The call is appended only when the Completable is subscribed, so calls shows the order of
     * execution, not the order in which Completables were built.
     */
    private fun record(call: String) = Completable.fromAction { calls += call }

    /**
     * Same as record, but subscribed on the trampoline scheduler, so the entry is added on the
     * subscribing thread.
     */
    private fun recordOn(call: String) = record(call).subscribeOn(Schedulers.trampoline())

    /** The account store knows one phone with code 1234. */
    private val auth = fake<AuthDataSource> { name, args ->
        when (name) {
            "fetchCustomer" ->
                if (args[0] == "+79001234567" && args[1] == "1234") Single.just(UserIdAndToken("u-1", "token-1"))
                else Single.error(IncorrectAuthCodeException())
            "saveUserSession" -> record("session ${args[0]} ${args[1]}")
            else -> error(name)
        }
    }
    /**
     * saveToken and the check proxy's methods append at once when they are invoked, unlike the
     * entries made through record.
     */
    private val profile = fake<ProfileDataSource> { name, args ->
        when (name) {
            "getCachedUsers" -> Single.just(user)
            "saveToken" -> calls += "profile token ${args[0]}"
            "clearCache" -> record("profile cleared")
            else -> error(name)
        }
    }
    private val check = fake<CheckDataSource> { name, args ->
        when (name) {
            "setAuthorized" -> calls += "checks authorized ${(args[0] as Authorized).user.id}"
            "clear" -> calls += "checks cleared"
            "reset" -> calls += "checks reset"
            else -> error(name)
        }
    }
    private val cart = fake<CartService> { name, args ->
        when (name) {
            "getCartProducts" -> serverCart
            "loadCart" -> Single.fromCallable { deviceCart }
            "updateItems" -> Completable.fromAction {
                @Suppress("UNCHECKED_CAST")
                deviceCart = args[0] as List<ShortCartProduct>
            }
            "clearCart" -> calls += "cart cleared"
            else -> error(name)
        }
    }
    private val catalog = fake<CatalogDataSource> { name, args ->
        when (name) {
            "getFavoriteProductIds" -> Single.just(setOf("F"))
            "updateFavorites" -> recordOn("favourites ${args[0]} ${(args[1] as Array<*>).toList()}")
            "clearCache" -> recordOn("catalog cleared")
            else -> error(name)
        }
    }
    /**
     * ApplicationInfo accepts only clear and refresh, and does nothing for either.
     */
    private val appInfo = fake<ApplicationInfo> { name, _ -> if (name == "clear" || name == "refresh") Unit else error(name) }

    /**
     * blockingGet rethrows any failure of the confirmation, which the failure tests catch with
     * runCatching.
     */
    private fun signIn(code: String): AuthSession {
        val dispatchers = CoroutineDispatchers()
        val withToken = AuthCustomerWithToken(appInfo, auth, CatalogCartDataSources(catalog, cart), profile, check)
        val customer = AuthDependencies(dispatchers, auth, profile, withToken, check, cart, catalog)
        val employee = RegionSetupDependencies(fake { name, _ -> error(name) },
            SetCustomerRegion(auth, GetEmployeeShopRegion(dispatchers, fake { name, _ -> error(name) }, fake { name, _ -> error(name) }, auth), AuthStateUseCase(auth)),
            auth, dispatchers)
        return AuthCodeConfirmer(customer, employee).confirmAuthCode("+79001234567", code, AuthType.CUSTOMER).blockingGet()
    }

    @Test
    fun phoneAndRightCodeGiveASignedInSessionWithTheCartsMerged() {
        val session = signIn("1234")

        assertEquals("u-1", session.userId)
        // The session is saved with false, the favourite ids are pushed, and the session is saved
        // again with true. Then the profile gets the user id and the checks are marked authorized
        // for u-1.
        assertEquals(
            listOf("session token-1 false", "favourites false [F]", "session token-1 true", "profile token u-1", "checks authorized u-1"),
            calls,
        )
        // The larger quantity of a product and size wins; entries of one side only are kept.
        assertEquals(setOf(short("A", "M", 5), short("B", "S", 1), short("C", "L", 2)), deviceCart.toSet())
        // Here the server cart added a product, and rememberMe is expected to be true; in the next
        // test, where it adds nothing, it is expected to be false.
        assertEquals(true, session.rememberMe)
    }

    @Test
    fun aServerCartThatAddsNothingLeavesTheCartUnchanged() {
        // A/M 2 is below the device's 5 and brings no new product, so the merge leaves the device
        // cart as it was.
        serverCart = Single.just(listOf(cartProduct("A", "M", 2)))

        assertEquals(false, signIn("1234").rememberMe)
        assertEquals(setOf(short("A", "M", 5), short("B", "S", 1)), deviceCart.toSet())
    }

    @Test
    fun wrongCodeGivesIncorrectAuthCodeAndStoresNoSession() {
        // fetchCustomer fails for any code but 1234, so the failure happens before anything is
        // recorded.
        val failure = runCatching { signIn("0000") }.exceptionOrNull()

        assertEquals(IncorrectAuthCodeException::class.java, failure?.javaClass)
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun aFailedRestoreRollsTheSessionBackAndEmptiesCartAndCatalog() {
        // The server cart fails after the first session save and the favourites push. The expected
        // rollback saves a null session, then clears the cart and the catalog, and the original
        // error reaches the caller.
        serverCart = Single.error(IllegalStateException("offline"))

        val failure = runCatching { signIn("1234") }.exceptionOrNull()

        assertEquals("offline", failure?.message)
        assertEquals(
            listOf("session token-1 false", "favourites false [F]", "session null false", "cart cleared", "catalog cleared"),
            calls,
        )
    }

    @Test
    fun logoutClearsTheSessionAndTheAccountsData() {
        val registration = fake<DeviceRegistrationDataSource> { name, _ ->
            if (name == "unregisterUserNotifications") record("notifications unbound") else error(name)
        }
        val notifications = fake<NotificationDataSource> { name, _ -> if (name == "clearAll") record("notifications cleared") else error(name) }
        val tracker = fake<EventTracker> { name, args -> if (name == "track") calls += "tracked ${args[0]}" else error(name) }
        val logout = Logout(CoroutineDispatchers(), fake<CommonDataSource> { name, _ -> error(name) }, auth, cart, catalog,
            notifications, registration, check, profile, tracker)

        // Logging out with true and the CART strategy; the expected list below fixes the exact
        // order of every clean-up step, ending with the tracked event and the checks reset.
        logout(true, Logout.ClearCartStrategy.CART).blockingAwait()

        assertEquals(
            listOf("notifications unbound", "cart cleared", "notifications cleared", "profile cleared", "catalog cleared",
                "session null true", "checks cleared", "tracked IgnoredEvent(userId=null)", "checks reset"),
            calls,
        )
    }

    /**
     * A device-cart entry of one product, size and quantity.
     */
    private fun short(id: String, size: String, quantity: Int) = ShortCartProduct(id, ProductSizeQuantity(size, quantity))

    /**
     * A server-cart line for the same product, size and quantity; the line id is "line-" plus the
     * product id, and every other product field is constant.
     */
    private fun cartProduct(id: String, size: String, quantity: Int) = CartProduct(
        "line-$id",
        Product(id, id, id, "", 100.0, 100.0, 100.0, emptyList(), emptyList(), emptyList(), false, emptyMap(), "",
            emptyList(), null, null, null, 0, null),
        ProductSizeQuantity(size, quantity), null, null, null,
    )
}
