/*
 * Runs the loyalty repository against an in-process shop backend whose store tables each test
 * fills with JSON rows before reading through the repository. The client's interceptor reads the
 * `token` field on every request, so a token issued after the repository is built still reaches
 * the backend. Rows are seeded first, then a token is issued for the customer, then balance,
 * upcoming bonuses and history are read and checked. The backend is stopped after each test.
 */
package ru.dalvoza.data.loyalty

import android.app.Application
import bonus.BonusCard
import bonus.BonusStatus
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.domain.Result2

/** The customer's loyalty account (the data graph's BonusRepository) read from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyRepositoryTest {
    /**
     * Mutable on purpose: the interceptor below reads it when each request is made, not when the
     * client is built.
     */
    private var token = ""
    /**
     * The lambda captures the property, not its value, so the header always carries whatever
     * `token` holds at call time.
     */
    private val backend = ShopBackend(OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Token $token").build())
    }.build())
    private val store = backend.server.store
    /**
     * Built through its factory, like the app's data graph: a lambda that makes dispatchers and an
     * API provider backed by the backend's Retrofit.
     */
    private val repository = LoyaltyRepositoryFactory({ CoroutineDispatchers() }, LoyaltyApiProvider { backend.retrofit }).get()

    @After
    fun stop() = backend.stop()

    /**
     * Parses the JSON text into a JsonObject and stores it under `id` in the named store table.
     */
    private fun put(table: String, id: String, json: String) {
        store.table<JsonObject>(table)[id] = JsonParser.parseString(json).asJsonObject
    }

    /**
     * `amount` goes in unquoted so it is a JSON number, while the dates and the type are strings;
     * the name is always "Bonus " plus the id.
     */
    private fun bonus(id: String, user: String, type: String, created: String, start: String, end: String, amount: String) =
        put("bonuses", id, """{"id":"$id","user":"$user","created":"$created","name":"Bonus $id","amount":$amount,
            "type":"$type","start":"$start","end":"$end"}""")

    @Test
    fun balanceUpcomingBonusesAndHistoryAreTheSignedInCustomers() = runBlocking {
        // The balance is a JSON string and is compared as a string, so "150.50" keeps its trailing
        // zero.
        put("users", "u1", """{"id":"u1","balance":"150.50","balance_updated":"2026-03-01T10:15:00"}""")
        put("bonus-cards", "c1", """{"id":"c1","user":"u1","number":"7000","issued":"2025-01-01"}""")
        // b1 starts far in the future, which makes it the upcoming charge checked below.
        bonus("b1", "u1", "CHARGE", "2026-01-01", "2099-01-01", "2099-12-31", "100")
        // The type is lower case here, and the test expects it to map to BonusStatus.Burnout all
        // the same.
        bonus("b2", "u1", "burnout", "2026-02-01", "2026-02-01", "2099-06-01", "50")
        // The creation time carries a +03:00 offset, and the negative amount marks a write-off.
        bonus("b3", "u1", "WRITE-OFF", "2026-03-01T09:00:00+03:00", "2026-03-01", "2026-03-01", "-30")
        // Belongs to u2, so it must appear in neither u1's upcoming bonuses nor u1's history.
        bonus("b4", "u2", "CHARGE", "2026-04-01", "2099-01-01", "2099-12-31", "10")
        // Issued only after every row exists, so all of u1's requests see the full data.
        token = store.issueToken("u1")

        // A cast to Success fails the test with a ClassCastException if the repository answered
        // with an error.
        val balance = (repository.getBalance() as Result2.Success).data
        assertEquals("150.50", balance.balance)
        assertEquals(LocalDateTime.of(2026, 3, 1, 10, 15), balance.balanceUpdated)
        assertEquals(listOf(BonusCard("c1", "7000", "2025-01-01")), balance.cards)

        val upcoming = (repository.getUpcomingBonuses() as Result2.Success).data
        assertEquals("b1" to BonusStatus.Charge, upcoming.charge?.id to upcoming.charge?.status)
        assertEquals("b2" to BonusStatus.Burnout, upcoming.burnout?.id to upcoming.burnout?.status)

        val history = (repository.getHistory(1) as Result2.Success).data
        // Newest creation first: b3 (March), b2 (February), b1 (January); b4 is missing because it
        // is u2's.
        assertEquals(listOf("b3", "b2", "b1"), history.map { it.id })
        assertEquals(BonusStatus.WriteOff, history[0].status)
        assertEquals(BigDecimal("-30"), history[0].amount)
        // "2026-03-01T09:00:00+03:00" is expected as 09:00, so the offset is dropped rather than
        // converted.
        assertEquals(LocalDateTime.of(2026, 3, 1, 9, 0), history[0].created)
    }

    @Test
    fun withoutASignedInCustomerEachCallIsAnError() = runBlocking {
        // No token is issued in this test, so the backend has no signed-in customer for these
        // calls.
        assertTrue(repository.getBalance() is Result2.Error)
        assertTrue(repository.getHistory(10) is Result2.Error)
    }
}
