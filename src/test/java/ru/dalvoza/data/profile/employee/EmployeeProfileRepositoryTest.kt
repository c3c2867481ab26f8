/*
 * Checks the employee profile repository against the fake backend. The first read of
 * getCachedEmployee goes to the backend with the token the interceptor adds, and a failed read
 * leaves nothing cached. A successful read is mapped and then served again without another
 * request. The repository is assembled from factories for schedulers, Network, the API on the
 * backend's Retrofit, and key-value storage on the "employee" preferences.
 */
package ru.dalvoza.data.profile.employee

import android.app.Application
import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorageImpl
import ru.dalvoza.domain.profile.employee.Employee
import serialization.JsonSerializer

/** The signed-in employee (the employee graph's ProfileDataSource): read once, kept after a success. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmployeeProfileRepositoryTest {
    /**
     * Read by the interceptor on every request, so changing it later in the test changes the
     * header of later calls.
     */
    private var token = ""
    /**
     * Every request sent through the backend's Retrofit gets "Authorization: Token <token>" with
     * the token current at that moment.
     */
    private val backend = ShopBackend(OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Token $token").build())
    }.build())
    private val context = RuntimeEnvironment.getApplication()
    private val repository = EmployeeProfileRepositoryProvider(
        { RxSchedulers() },
        { Network(context, JsonSerializer()) },
        EmployeeProfileApiProvider { backend.retrofit },
        { KeyValueStorageImpl(context.getSharedPreferences("employee", Context.MODE_PRIVATE), JsonSerializer()) },
    ).get()

    @After
    fun stop() = backend.stop()

    @Test
    fun employeeIsMappedAndKeptOnlyAfterASuccess() {
        // The token is issued for e1 before any employees row exists for e1, so the first read
        // fails.
        token = backend.server.store.issueToken("e1")
        // not an employee yet: the failure is not kept
        repository.getCachedEmployee().test().await().assertError { true }

        // Writes the employee row straight into the fake backend's store, so the next read
        // succeeds.
        backend.server.store.table<JsonObject>("employees")["e1"] = JsonParser.parseString(
            """{"id":"e1","first_name":"Anna","last_name":"Petrova","outlet":"s7","roles":["Seller","cashier","courier"]}"""
        ).asJsonObject
        val employee = repository.getCachedEmployee().test().await().values().single()
        // "Seller" still maps to SELLER despite its capital letter, while "cashier" is left out of
        // the mapped roles; the outlet field becomes currentShopId.
        assertEquals(Triple("Anna", "s7", listOf(Employee.Role.SELLER, Employee.Role.COURIER)),
            Triple(employee.firstName, employee.currentShopId, employee.roles))
        // The row has no middle_name, and the mapped value is an empty string rather than null.
        assertEquals("", employee.middleName)

        // The request count is taken before the third read; an unchanged count afterwards shows
        // the kept employee was returned without going to the backend.
        val requests = backend.server.requestCount
        assertEquals(employee, repository.getCachedEmployee().blockingGet())
        assertEquals(requests, backend.server.requestCount)
    }
}
