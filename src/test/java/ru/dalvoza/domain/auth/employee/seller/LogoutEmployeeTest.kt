/*
 * Checks the order of the steps LogoutEmployee takes when an employee logs out. Every collaborator
 * is a reflection proxy whose answers append a line to the shared calls list, so one list shows
 * which steps ran and in what order. A failing unregister is swapped in through the unregister
 * field before logout builds its chain.
 */
package ru.dalvoza.domain.auth.employee.seller

import app.auth.AuthSource
import delivery2.DeliveryDataSource
import employee.EmployeeDeviceRegistrationDataSource
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.order.employee.DeliveryDataSourceHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogoutEmployeeTest {

    private val calls = mutableListOf<String>()
    /**
     * The second test replaces this with a failing Completable. The proxy reads the field on each
     * call, so a change made before logout(...) takes effect.
     */
    private var unregister: Completable = Completable.fromAction { calls += "device unregistered" }

    /**
     * Every call on the proxy goes to answer with the method name and its arguments. Reflection
     * passes null arguments for a method without parameters.
     */
    private inline fun <reified T> recorder(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * The same recorder serves as the data source and inside DeliveryDataSourceHolder, so calls
     * through either route land in calls. Any other method fails with its name.
     */
    private val delivery = recorder<DeliveryDataSource> { name, _ ->
        when (name) {
            "getSaveDelivery" -> Completable.fromAction { calls += "delivery storage wiped" }.subscribeOn(Schedulers.trampoline())
            "reset" -> calls += "softpos logins erased"
            else -> error(name)
        }
    }

    private fun logout(unregisterDevice: Boolean) = LogoutEmployee(
        recorder<AuthSource> { name, args ->
            check(name == "saveUserSession") { name }
            // Records the two arguments, which the expected lines show as null and true.
            Completable.fromAction { calls += "session ${args!![0]} ${args[1]}" }
        },
        delivery,
        recorder<EmployeeDeviceRegistrationDataSource> { name, _ -> check(name == "unregister"); unregister },
        DeliveryDataSourceHolder(delivery),
    ).produce(LogoutEmployee.LogoutEmployeeParams(unregisterDevice))

    @Test
    fun logoutClearsTheSessionAndTheEmployeesStoredData() {
        logout(unregisterDevice = true).blockingAwait()

        assertEquals(
            listOf("device unregistered", "softpos logins erased", "session null true", "delivery storage wiped"),
            calls,
        )
    }

    @Test
    fun failedUnregisterKeepsTheSessionAndWithoutItTheDeviceIsNotAsked() {
        // With unregister failing, the IOException becomes the result of the whole logout and
        // nothing else is recorded, so the session and the stored data stay as they were.
        unregister = Completable.error(IOException("offline"))
        assertEquals("offline", logout(unregisterDevice = true).blockingGet()?.message)
        assertEquals(emptyList<String>(), calls)

        // calls is still empty here. With unregisterDevice false the failing unregister is not
        // subscribed, or this logout would fail too.
        logout(unregisterDevice = false).blockingAwait()
        assertEquals(listOf("softpos logins erased", "session null true", "delivery storage wiped"), calls)
    }
}
