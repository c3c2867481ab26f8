/*
 * Runs employee code confirmation through ConfirmEmployeeAuthCodeInvokeClosure, wrapped by
 * rxSingle on the io dispatcher. It uses two proxies built by source, labelled "customer" and
 * "employee", which record every saved session and every region step into calls. Both proxies
 * answer fetchCustomer for one phone and code, record saveUserSession, and answer loadCart with
 * the Single that says whether the region is overridden. The label at the start of each entry
 * shows which store a call reached. The employee profile and shops proxies throw from every
 * method, so these runs show that the paths under test never read them.
 */
package ru.dalvoza.domain.auth

import app.auth.AuthSource
import geo.GeoPoint
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxSingle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.employee.seller.GetEmployeeShopRegion
import ru.dalvoza.domain.auth.employee.seller.SetCustomerRegion
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import shops.EmployeeShopsDataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmployeeSignInTest {

    private val calls = mutableListOf<String>()

    /** An auth store that knows one phone with code 1234, and records what is saved. */
    private inline fun <reified T : AuthDataSource> source(name: String, regionOverridden: Single<Boolean> = Single.just(true)) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when (method.name) {
                "fetchCustomer" ->
                    if (args[0] == "+79001234567" && args[1] == "1234") Single.just(UserIdAndToken("emp-7", "token-7"))
                    else Single.error(IncorrectAuthCodeException())
                "saveUserSession" -> Completable.fromAction { calls += "$name session ${args[0]} ${args[1]}" }
                "loadCart" -> regionOverridden.doOnSubscribe { calls += "$name region step" }
                else -> error(method.name)
            }
        } as T

    private fun confirm(code: String, isSeller: Boolean, regionOverridden: Single<Boolean> = Single.just(true)): Single<AuthSession> {
        val customer = source<AuthDataSource>("customer", regionOverridden)
        // Any get throws "not reached"; the two proxies below call it on every method.
        val unused = Provider<Nothing> { error("not reached") }
        val dependencies = RegionSetupDependencies(
            source<AuthSource>("employee"),
            SetCustomerRegion(customer, GetEmployeeShopRegion(CoroutineDispatchers(),
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileDataSource::class.java)) { _, _, _ -> unused.get() } as ProfileDataSource,
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EmployeeShopsDataSource::class.java)) { _, _, _ -> unused.get() } as EmployeeShopsDataSource,
                customer), AuthStateUseCase(customer)),
            customer,
            CoroutineDispatchers(),
        )
        // The closure runs as a coroutine on the io dispatcher, and callers block on the resulting
        // Single.
        return rxSingle(dependencies.dispatchers.io, ConfirmEmployeeAuthCodeInvokeClosure(dependencies, "+79001234567", code, isSeller))
    }

    @Test
    fun phoneAndRightCodeGiveTheEmployeesSession() {
        val session = confirm("1234", isSeller = false).blockingGet()

        assertEquals("emp-7" to false, session.userId to session.rememberMe)
        // A non-seller gets no region step; the employee session is saved twice, first with false
        // and then with true.
        assertEquals(listOf("employee session token-7 false", "employee session token-7 true"), calls)
    }

    @Test
    fun wrongCodeGivesIncorrectAuthCodeAndTouchesNoSession() {
        val failure = runCatching { confirm("0000", isSeller = true).blockingGet() }.exceptionOrNull()

        assertEquals(IncorrectAuthCodeException::class.java, failure?.javaClass)
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun sellerGetsTheCustomerRegionStepAndAFailureThereSignsTheCustomerOut() {
        confirm("1234", isSeller = true).blockingGet()
        // For a seller, the region step runs on the customer store between the two employee
        // session saves.
        assertEquals(listOf("employee session token-7 false", "customer region step", "employee session token-7 true"), calls)

        calls.clear()
        // When the region step fails, the second employee save never happens, the customer store
        // gets a null session saved with false, and the error reaches the caller.
        val failure = runCatching { confirm("1234", isSeller = true, Single.error(IllegalStateException())).blockingGet() }
        assertEquals(IllegalStateException::class.java, failure.exceptionOrNull()?.javaClass)
        assertEquals(listOf("employee session token-7 false", "customer region step", "customer session null false"), calls)
    }
}
