/*
 * Drives the store built by the real factory and use cases over Proxy fakes of its data sources.
 * It reads the store's states and labels, the side effects the fakes record and the analytics
 * events. The fakes answer by method name, and an employee-path call or any unexpected method
 * throws, so it fails the test. Work started off the main thread is waited for with settle, which
 * idles the Robolectric main looper between short sleeps.
 */
package ru.dalvoza.auth.domain

import android.os.Looper
import app.checkout.Authorized
import app.checkout.CheckDataSource
import appinfo.ApplicationInfo
import auth.flow.AuthResult
import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.auth.AuthSource
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.auth.presentation.CaptchaResult
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.cacheSuccess
import ru.dalvoza.domain.DeviceRegistrationUseCase
import ru.dalvoza.domain.auth.AppSettings
import ru.dalvoza.domain.auth.AuthCodeConfirmer
import ru.dalvoza.domain.auth.AuthConfiguration
import ru.dalvoza.domain.auth.AuthCustomerWithToken
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthDependencies
import ru.dalvoza.domain.auth.AuthSources
import ru.dalvoza.domain.auth.AuthStateUseCase
import ru.dalvoza.domain.auth.AuthStreamUseCase
import ru.dalvoza.domain.auth.AuthType
import ru.dalvoza.domain.auth.CatalogCartDataSources
import ru.dalvoza.domain.auth.ContactInfo
import ru.dalvoza.domain.auth.IncorrectAuthCodeException
import ru.dalvoza.domain.auth.LoyaltyProgramSettings
import ru.dalvoza.domain.auth.RegionSetupDependencies
import ru.dalvoza.domain.auth.TimeoutConfig
import ru.dalvoza.domain.auth.UserIdAndToken
import ru.dalvoza.domain.auth.employee.seller.GetEmployeeShopRegion
import ru.dalvoza.domain.auth.employee.seller.SetCustomerRegion
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

/** The sign-in screen's store: the phone, the code request, the code check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewAuthStoreTest {

    /**
     * Side effects in call order, written by the fakes: device registration, code requests and
     * cache clearing.
     */
    private val calls = mutableListOf<String>()
    /**
     * The simple class names of the tracked analytics events, in order.
     */
    private val tracked = mutableListOf<String>()

    /**
     * java.lang.reflect.Proxy implements interface T. Each call passes its method name and its
     * arguments to answer, with an empty array for a method that takes none, and answer's result
     * is returned as it is.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * The user that getCachedUsers returns.
     */
    private val user = User("u-1", User.Gender.FEMALE, "Анна", "", "Иванова", "+79001234567", "", null, null, 0.0, null)

    /** The account store sends codes to any number and takes the code 1234. */
    private val auth = fake<AuthDataSource> { name, args ->
        when (name) {
            "getCache" -> {
                // The ContactInfo constructor with 16 parameters is called through reflection with
                // an empty string for each. In this fake, loadSessionToken records the number it
                // sends a code to and returns a 60 timeout. fetchCustomer gives a token for code
                // 1234 and IncorrectAuthCodeException for any other.
                val contacts = ContactInfo::class.java.constructors.single { it.parameterCount == 16 }.newInstance(*Array(16) { "" }) as ContactInfo
                Single.just(AuthConfiguration(contacts, "", 0, AppSettings("", "", "", "", "", LoyaltyProgramSettings("", ""), false, emptySet()))).cacheSuccess()
            }
            "loadSessionToken" -> Single.fromCallable { calls += "code sent to ${args[0]}"; TimeoutConfig(60) }
            "fetchCustomer" ->
                if (args[1] == "1234") Single.just(UserIdAndToken("u-1", "token-1"))
                else Single.error(IncorrectAuthCodeException())
            "saveUserSession" -> Completable.complete()
            else -> error(name)
        }
    }
    private val profile = fake<ProfileDataSource> { name, _ ->
        when (name) {
            "getCachedUsers" -> Single.just(user)
            "saveToken" -> Unit
            else -> error(name)
        }
    }
    private val check = fake<CheckDataSource> { name, _ -> if (name == "setAuthorized") Unit else error(name) }
    /**
     * clearCart records "cart cleared"; the cart reads and updates answer with empty results.
     */
    private val cart = fake<CartService> { name, _ ->
        when (name) {
            "getCartProducts" -> Single.just(emptyList<Any>())
            "loadCart" -> Single.just(emptyList<Any>())
            "updateItems" -> Completable.complete()
            "clearCart" -> calls += "cart cleared"
            else -> error(name)
        }
    }
    /**
     * The Completables run on the trampoline scheduler, on the calling thread; clearCache records
     * "catalog cleared".
     */
    private val catalog = fake<CatalogDataSource> { name, _ ->
        when (name) {
            "getFavoriteProductIds" -> Single.just(emptySet<String>())
            "updateFavorites" -> Completable.complete().subscribeOn(Schedulers.trampoline())
            "clearCache" -> Completable.fromAction { calls += "catalog cleared" }.subscribeOn(Schedulers.trampoline())
            else -> error(name)
        }
    }
    /**
     * clear, refresh and getApplicationType return null; anything else throws.
     */
    private val appInfo = fake<ApplicationInfo> { name, _ -> if (name == "clear" || name == "refresh" || name == "getApplicationType") null else error(name) }
    /**
     * Registering the device records "device registered" and gives "device-1".
     */
    private val devices = fake<DeviceRegistrationDataSource> { name, _ ->
        if (name == "observeDeviceRegistration") Single.fromCallable { calls += "device registered"; "device-1" } else error(name)
    }

    /**
     * Builds the customer store. The employee region setup, the employee device lambda and the
     * second AuthSource throw on any call, so the test fails if the customer flow reaches them.
     */
    private fun store(): AuthStore {
        val dispatchers = CoroutineDispatchers()
        val withToken = AuthCustomerWithToken(appInfo, auth, CatalogCartDataSources(catalog, cart), profile, check)
        val customer = AuthDependencies(dispatchers, auth, profile, withToken, check, cart, catalog)
        val employee = RegionSetupDependencies(fake { name, _ -> error(name) },
            SetCustomerRegion(auth, GetEmployeeShopRegion(dispatchers, fake { name, _ -> error(name) }, fake { name, _ -> error(name) }, auth), AuthStateUseCase(auth)),
            auth, dispatchers)
        // Any other EventTracker method does nothing.
        val analytics = fake<EventTracker> { name, args -> if (name == "track") tracked += args[0]!!::class.java.simpleName else Unit }
        return NewAuthStoreFactoryCreateClosure(
            NewAuthStoreFactory(
                DefaultStoreFactory(),
                DeviceRegistrationUseCase(appInfo, { devices }, { error("employee device") }),
                AuthSources(auth, fake<AuthSource> { name, _ -> error(name) }),
                AuthCodeConfirmer(customer, employee),
                AuthType.CUSTOMER,
                AuthStreamUseCase(auth),
                appInfo,
                analytics,
            )
        )
    }

    /** Runs the store's coroutines and the work they wait on (on the io threads) until [done]. */
    private fun settle(done: () -> Boolean) {
        // Waits at most 300 rounds of 10 ms, about 3 s, and never fails on its own; the final idle
        // runs whatever the last round posted, and the caller's asserts decide.
        var rounds = 0
        while (!done() && rounds++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun AuthStore.typePhoneAndAskForTheCode() {
        accept(AuthStore.Event.PhoneNumberEntered("79001234567"))
        accept(AuthStore.Event.ContinueAfterPhoneNumber)
        // Returns once the store asks for the SMS code, or when the wait runs out.
        settle { state is AuthStore.State.EnterSmsCode }
    }

    @Test
    fun aPhoneAndItsCodeSignTheCustomerIn() {
        val store = store()
        val labels = mutableListOf<AuthStore.Label>()
        store.labels(observer(onNext = { labels += it }))

        store.typePhoneAndAskForTheCode()
        // The device is registered before the code is requested, and no other call was recorded.
        assertEquals(listOf("device registered", "code sent to 79001234567"), calls)
        val codeEntry = store.state as AuthStore.State.EnterSmsCode
        assertEquals("79001234567", codeEntry.phoneNumber.value)

        store.accept(AuthStore.Event.CodeEntered("1234"))
        settle { labels.isNotEmpty() || store.state is AuthStore.State.Error }
        // The state is the message, shown if the count is wrong.
        assertEquals("${store.state}", 1, labels.size)
        val exit = labels.single() as AuthStore.Label.Exit
        assertEquals(AuthResult.Success::class, exit.authFlowResult::class)
        // The tracked names must come in exactly this order.
        assertEquals(listOf("AuthRequestCodeEvent", "UserAuthSuccessEvent", "UserAuthSendCodeEvent", "UserAuthValidateSmsCodeSuccess"), tracked)
    }

    @Test
    fun aWrongCodeClearsTheInputAndSaysSoAndAShortNumberAsksForNoCode() {
        val store = store()
        // A four-digit number moves the store to LoginOptions and requests nothing: calls stays
        // empty, so neither device registration nor a code request ran.
        store.accept(AuthStore.Event.PhoneNumberEntered("7900"))
        store.accept(AuthStore.Event.ContinueAfterPhoneNumber)
        settle { store.state is AuthStore.State.LoginOptions }
        assertTrue(store.state is AuthStore.State.LoginOptions)
        assertEquals(emptyList<String>(), calls)

        store.typePhoneAndAskForTheCode()
        // Any code other than 1234 fails in the fake.
        store.accept(AuthStore.Event.CodeEntered("0000"))
        settle { (store.state as? AuthStore.State.EnterSmsCode)?.authCheckError != null || store.state is AuthStore.State.Error }
        val codeEntry = store.state as AuthStore.State.EnterSmsCode
        // The wrong code leaves an empty input and a WrongCode error, and the last event tracked
        // is the failure.
        assertEquals("", codeEntry.code)
        assertEquals(CaptchaResult.WrongCode, codeEntry.authCheckError)
        assertEquals("UserAuthValidateSmsCodeFailed", tracked.last())
    }

    @Test
    fun aCaptchaPageThatFailsToLoadIsClosedAndSaysSo() {
        val store = store()
        store.typePhoneAndAskForTheCode()
        // These two events are read back without settle, so the test expects them to change the
        // state at once.
        store.accept(AuthStore.Event.CaptchaCheckRequired)
        store.accept(AuthStore.Event.CaptchaWebPageFailed)
        val codeEntry = store.state as AuthStore.State.EnterSmsCode
        assertEquals(CaptchaResult.CaptchaWebPageFailed, codeEntry.authCheckError)
        // The failed page also hides the captcha.
        assertFalse(codeEntry.isCaptchaVisible)
    }
}
