/*
 * Checks two device identity flows with hand-made fakes. RefreshIdentifiersInCrashReporter writes
 * the client, employee, customer and region ids into the crash reporter's custom keys. The
 * customer device registration interactor reports a registered id to analytics. Interfaces are
 * faked through java.lang.reflect.Proxy, answering by method name and failing on any call they do
 * not expect, so a new dependency call breaks the check instead of passing silently.
 */
package ru.dalvoza.device.registration.domain

import app.analytics.events.AnalyticsEvent
import app.analytics.events.HiddenEvent
import app.auth.AuthDataSourceHolder
import app.auth.AuthSource
import crashreport.CrashReporter
import deviceid.GetDeviceId
import employee.EmployeeDeviceRegistrationDataSource
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.auth.RegionNotSelectException
import ru.dalvoza.domain.auth.employee.seller.EmployeeProfileHolder
import ru.dalvoza.domain.profile.ObserveUser
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import ru.dalvoza.domain.registration.RegisterCustomerDevice

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceIdentifiersTest {

    /**
     * Builds a dynamic proxy for interface T that answers every call with answer(method name),
     * ignoring the arguments. Returning the wrong type for a method surfaces only when the caller
     * uses the value.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Custom keys written so far, kept across runs so a later refresh can be seen leaving a key
     * unchanged.
     */
    private val keys = mutableMapOf<String, String>()
    private val crashReporter = object : CrashReporter {
        override fun recordException(error: Throwable) = Unit
        override fun setCustomKey(key: String, value: String) { keys[key] = value }
        override fun setUserId() = Unit
        override fun log(message: String) = Unit
    }

    /**
     * One AuthSource fake is shared by AuthTokenUseCase and AuthObservableUseCase: loadProfile
     * answers with customerSignedIn and loadFavorites with the region Single. The other fakes give
     * device id "client-1", a holder source answering loadProfile with false, an employee holder
     * failing any call, and a user stream emitting u-7.
     */
    private fun refreshCrashKeys(customerSignedIn: Boolean, region: Single<*>) {
        val auth = fake<AuthSource> { name ->
            when (name) {
                "loadProfile" -> Single.just(customerSignedIn)
                "loadFavorites" -> region
                else -> error(name)
            }
        }
        val user = User("u-7", User.Gender.FEMALE, "Анна", "", "", null, "", null, null, 0.0, null)
        RefreshIdentifiersInCrashReporter(
            CoroutineDispatchers(),
            crashReporter,
            GetDeviceId(fake<EmployeeDeviceRegistrationDataSource> { if (it == "getDeviceId") "client-1" else error(it) }),
            AuthDataSourceHolder(fake<AuthSource> { if (it == "loadProfile") Single.just(false) else error(it) }),
            EmployeeProfileHolder(fake { error(it) }),
            AuthTokenUseCase(auth),
            ObserveUser(fake<ProfileDataSource> { if (it == "getUserEmailStream") Maybe.just(user) else error(it) }),
            AuthObservableUseCase(auth),
        ).createSingle().blockingGet()
    }

    @Test
    fun crashReportKeysNameTheClientCustomerAndRegion() {
        // A RegionNotSelectException counts as no region, so region_id is written as an empty
        // string; employee_id is empty as well.
        refreshCrashKeys(customerSignedIn = true, region = Single.error<Any>(RegionNotSelectException()))
        assertEquals(mapOf("client_id" to "client-1", "employee_id" to "", "customer_id" to "u-7", "region_id" to ""), keys)

        // Seeds a region so the next run can show it is kept.
        keys["region_id"] = "r-1"
        // Signed out, customer_id becomes empty, while a plain IOException from the region lookup
        // leaves region_id as it was.
        refreshCrashKeys(customerSignedIn = false, region = Single.error<Any>(IOException("offline")))
        assertEquals("", keys["customer_id"])
        assertEquals("a failed region lookup keeps the last region", "r-1", keys["region_id"])
    }

    @Test
    fun customerRegistrationReportsTheRegisteredIdToAnalytics() {
        val tracked = mutableListOf<AnalyticsEvent>()
        // A var, so the proxy returns the current value on each call; it is swapped for an error
        // further down.
        var registration: Single<String> = Single.just("device-5")
        val interactor = DeviceRegistrationInteractorCustomerImpl(
            fake { error(it) },
            RegisterCustomerDevice(fake<DeviceRegistrationDataSource> { if (it == "observeDeviceRegistration") registration else error(it) }),
            object : EventTracker { override fun track(event: AnalyticsEvent) { tracked += event } },
        )
        // A successful registration tracks exactly one HiddenEvent carrying the registered id.
        interactor.registerDevice().blockingAwait()
        assertEquals(listOf<AnalyticsEvent>(HiddenEvent("device-5")), tracked)

        registration = Single.error(IOException("offline"))
        // Completable.blockingGet returns the error instead of throwing it, and a failed
        // registration tracks nothing more.
        assertTrue(interactor.registerDevice().blockingGet() is IOException)
        assertEquals(1, tracked.size)
    }
}
