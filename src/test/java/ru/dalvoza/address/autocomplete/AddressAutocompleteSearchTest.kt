/*
 * Runs the address search's view model as the screen builds it, on a component context over the
 * test's own lifecycle, with the address book seeded in the backend double. One test checks the
 * initial state. The other types a query, waits for suggestions, clicks one while its address is
 * missing from the book, retries after the error, restores the address and clicks again. The
 * picked address reaches the test through the screen's label closure, which turns the view model's
 * labels into callbacks.
 */
package ru.dalvoza.address.autocomplete

import backend.AnalyticsPlatformEndpoints
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.destroy
import com.arkivanov.essenty.lifecycle.resume
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.address.autocomplete.presentation.AutocompleteState
import ru.dalvoza.address.autocomplete.ui.AddressAutocompleteScreenAddressAutocompleteScreenClosure2x1
import ru.dalvoza.address.autocomplete.ui.AddressAutocompleteScreenAddressAutocompleteScreenViewModelClosure
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.domain.order.FullAddressInfo

/**
 * The pickup-point screen's address search (AddressAutocompleteScreen) as the screen runs it: its view model made
 * on a component context of its own, the query typed into its state, a suggestion's click, and its labels
 * handed to the screen's label closure; over the backend replacement's address book.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class AddressAutocompleteSearchTest {
    /**
     * Created on first use; stop always reaches it.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Shared by each view model's component context; destroying it in stop ends the view model's
     * work before the backend stops.
     */
    private val lifecycle = LifecycleRegistry()

    @After
    fun stop() {
        lifecycle.destroy()
        backend.stop()
    }

    /**
     * Stores an address under id, with the name being the text without the "Moscow, " prefix and a
     * fixed longitude of 37.61.
     */
    private fun address(id: String, text: String, kind: String, latitude: Double) {
        backend.server.store.table<JsonObject>(AnalyticsPlatformEndpoints.ADDRESSES)[id] = JsonObject().apply {
            addProperty("text", text)
            addProperty("name", text.removePrefix("Moscow, "))
            addProperty("kind", kind)
            addProperty("latitude", latitude)
            addProperty("longitude", 37.61)
        }
    }

    @Test
    fun `the search opened with nothing typed shows no loader`() {
        // Built through the screen's closure, just as the screen builds it.
        val viewModel = AddressAutocompleteScreenAddressAutocompleteScreenViewModelClosure(DefaultComponentContext(lifecycle))
        // The view model is created before the lifecycle resumes.
        lifecycle.resume()
        // With nothing typed, the state stays Initial and does not start loading.
        assertEquals(AutocompleteState.Initial, viewModel.screenStates.value.state)
    }

    @Test
    fun `the words typed find the backend's addresses and the one picked goes back with its point`() {
        // Of these three, the expected suggestions hold a1 alone: a2 lacks the number and a3 the
        // street.
        address("a1", "Moscow, Tverskaya street, 7", "house", 55.76)
        address("a2", "Moscow, Tverskaya street", "street", 55.77)
        address("a3", "Moscow, Arbat, 10", "house", 55.75)
        val viewModel = AddressAutocompleteScreenAddressAutocompleteScreenViewModelClosure(DefaultComponentContext(lifecycle))
        lifecycle.resume()
        var picked: FullAddressInfo? = null
        // The closure's second callback receives the picked address; the first is left empty here.
        val onLabel = AddressAutocompleteScreenAddressAutocompleteScreenClosure2x1({}, { picked = it })
        // Subscribed before the query so that no label is missed; disposed at the end.
        val labels = viewModel.labels.subscribe { onLabel(it) }

        viewModel.screenStates.value.onQueryChanged("tverskaya 7")
        idleUntil(clock = true) { viewModel.screenStates.value.state is AutocompleteState.Ready }
        val ready = viewModel.screenStates.value.state as AutocompleteState.Ready
        // Each suggestion shows the stored name as its address and the full text as its city.
        assertEquals(listOf("Tverskaya street, 7" to "Moscow, Tverskaya street, 7"), ready.addresses.map { it.address to it.city })

        // an address the book no longer holds: the search's error, whose retry brings the suggestions back
        val kept = backend.server.store.table<JsonObject>(AnalyticsPlatformEndpoints.ADDRESSES).remove("a1")!!
        // Clicks the suggestion while a1 is absent from the book; the expected result is Error,
        // with nothing picked.
        ready.addresses.single().onClick()
        idleUntil(clock = true) { viewModel.screenStates.value.state is AutocompleteState.Error }
        assertNull(picked)
        (viewModel.screenStates.value.state as AutocompleteState.Error).onRetryClick()
        idleUntil(clock = true) { viewModel.screenStates.value.state is AutocompleteState.Ready }
        // After the retry, the suggestion list is the same as the first one.
        assertEquals(ready.addresses.map { it.address }, (viewModel.screenStates.value.state as AutocompleteState.Ready).addresses.map { it.address })

        // Puts a1 back under the same id, so the next click finds it.
        backend.server.store.table<JsonObject>(AnalyticsPlatformEndpoints.ADDRESSES)["a1"] = kept
        (viewModel.screenStates.value.state as AutocompleteState.Ready).addresses.single().onClick()
        idleUntil(clock = true) { picked != null }
        val chosen = picked!!
        // The latitude comes from a1's stored point, and the longitude is the fixed 37.61.
        assertEquals(55.76, chosen.location.latitude, 0.0)
        assertEquals(37.61, chosen.location.longitude, 0.0)
        // a1 was stored with kind "house", and the picked address is expected to have a house and
        // be valid for delivery.
        assertTrue(chosen.hasHouse && chosen.isValidForDelivery)
        labels.dispose()
    }
}
