/*
 * Tests CheckRepository, which keeps scanned products and barcodes in two SharedPreferences-backed
 * collections and sends them to the backend's checks through the Retrofit check API. A checked
 * product is keyed by product id and size, and checking a product that was pending as a barcode
 * removes it from the barcode list. fetchCart creates a new check on each call unless a selected
 * check id was set, in which case it returns that check.
 */
package ru.dalvoza.data.check

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.check.RetrofitCheckApiProvider
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.network.Network
import serialization.JsonSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckRepositoryTest {

    private val backend = ShopBackend()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("check", Context.MODE_PRIVATE)
    private val serializer = JsonSerializer()
    private val repository = CheckRepository(
        Network(context, serializer),
        RetrofitCheckApiProvider { backend.retrofit }.get(),
        CatalogProductCollection(preferences, serializer),
        BarcodeProductCollection(preferences, serializer),
    )

    @After
    fun stop() = backend.stop()

    @Test
    fun scannedBarcodeBecomesCheckedProductOfItsSize() {
        repository.checkBarcode("4600001", "p1", "M").blockingAwait()
        assertEquals("4600001", repository.getBarcodeProducts().blockingGet().single().barcode)

        repository.checkProduct("p1", "M").blockingAwait()

        // Checking p1 in size M consumes the barcode entry, so findProductByBarcode counts 1 for M
        // and 0 for L.
        assertEquals(emptyList<Any>(), repository.getBarcodeProducts().blockingGet())
        assertEquals(1, repository.findProductByBarcode("p1", "M").blockingGet())
        assertEquals(0, repository.findProductByBarcode("p1", "L").blockingGet())
    }

    @Test
    fun fetchCartSendsScannedGoodsAndKeepsTheSelectedCheck() {
        repository.checkProduct("p1", null).blockingAwait()
        val first = repository.fetchCart().blockingGet()
        // Without a selected check, every fetch yields a new check id.
        assertNotEquals(first.checkId, repository.fetchCart().blockingGet().checkId)

        repository.setSelectedCheckId(first.checkId)
        repository.checkBarcode("4600002", "p2", null).blockingAwait()
        // With first selected, fetchCart returns that check unchanged even after another barcode
        // scan.
        assertEquals(first, repository.fetchCart().blockingGet())

        // The stored check holds p1 under products and the later barcode under barcodes, so both
        // kinds of scan reached the server.
        val stored = backend.server.store.table<JsonObject>("checks").getValue(first.checkId)
        assertEquals("p1", stored.getAsJsonArray("products")[0].asJsonObject.get("productId").asString)
        assertEquals("4600002", stored.getAsJsonArray("barcodes")[0].asJsonObject.get("barcode").asString)
    }
}
