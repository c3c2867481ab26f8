/*
 * Drives the shop autocomplete store through MVIKotlin's default factory and its wrapper, over an
 * in-memory data source, with Robolectric's main looper standing in for time. Each test builds a
 * store, lets queued work run with idle, then reads the state or the collected outputs. Only
 * idle(300) lets a debounced query reach the source. Streets records its calls and has a failure
 * switch that tests flip between steps. The assertions can therefore check both what the store
 * asked the source and what it showed.
 */
package ru.dalvoza.shops.autocomplete.presentation

import android.os.Looper
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import geo.GeoPoint
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.domain.shop.ShopSuggestion2
import ru.dalvoza.domain.shop.ShopsDataSource
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStore.Action
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStore.Output
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStore.State

/**
 * Robolectric supplies the Android main looper that the store schedules on. The plain Application
 * keeps the app's own startup class out of these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopsAutocompleteStoreTest {

    /** Suggests the streets whose names hold the query; a place is found for a known street only. */
    private class Streets(vararg names: String) : ShopsDataSource {
        /**
         * Every name becomes a suggestion with a null first field and weight 1.0, kept in the
         * order given.
         */
        private val streets = names.map { ShopSuggestion2(null, it, 1.0) }
        /**
         * Each searchShops call appends (query, location) in call order, so a test can check both
         * the arguments and how many calls ran.
         */
        val searched = mutableListOf<Pair<String, String>>()
        /**
         * Read on every searchSuggestions call, so flipping it mid-test affects only later
         * searches.
         */
        var failSuggestions = false

        /**
         * Case-insensitive substring match. With Lenina 1, Lenina 5 and Mira 3, the query lenina
         * yields the first two and mira yields Mira 3.
         */
        override suspend fun searchSuggestions(query: String): Result2<List<ShopSuggestion2>> =
            if (failSuggestions) Result2.Error(IllegalStateException("offline"))
            else Result2.Success(streets.filter { it.name.contains(query, ignoreCase = true) })

        override suspend fun searchShops(query: String, location: String): Result2<ShopSearchResult> {
            searched += query to location
            // Succeeds only for an exact street name, returning it as both titles with a fixed
            // point. Nowhere 7 therefore fails with NoSuchElementException.
            return if (streets.any { it.name == location }) Result2.Success(ShopSearchResult(location, location, GeoPoint(55.7, 37.6)))
            else Result2.Error(NoSuchElementException(location))
        }

        /**
         * Each of these throws when called, so a test passes only if the store leaves them alone.
         */
        override suspend fun getShopDetails(id: String): Result2<Shop?> = throw UnsupportedOperationException()
        override suspend fun getAllShops(): Result2<List<Shop>?> = throw UnsupportedOperationException()
        override fun clearCache() = Unit
        override fun getShops(): Single<List<Shop>> = throw UnsupportedOperationException()
        override fun getShopById(id: String): Single<Shop> = throw UnsupportedOperationException()
        override fun getShopSingle(id: String): SingleCreate<Shop> = throw UnsupportedOperationException()
    }

    /**
     * storeName acts as the starting query: the first test gets the lenina suggestions before any
     * QueryChanged.
     */
    private fun store(source: ShopsDataSource, storeName: String?) =
        ShopsAutocompleteStoreWrapper(ShopsAutocompleteStoreFactory(DefaultStoreFactory(), source, storeName))

    /**
     * Advances the main looper's clock by millis and runs what falls due. The default 0 runs only
     * work already due and leaves debounced searches pending.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    /**
     * Throws ClassCastException unless the search state is Ready, so calling it also asserts that
     * the store has settled.
     */
    private fun ShopsAutocompleteStore.names() = ((state.searchState as State.Ready).shopsSuggestions).map { it.name }

    @Test
    fun suggestsForTheStartingNameThenForEachQueryAfterTheDebounce() {
        val store = store(Streets("Lenina 1", "Lenina 5", "Mira 3"), "lenina")
        idle()
        assertEquals(listOf("Lenina 1", "Lenina 5"), store.names())

        store.accept(Action.QueryChanged("mira"))
        idle()
        assertEquals("mira", store.state.query)
        // The new query is in the state at once, while its results wait for the debounce and show
        // as Loading.
        assertEquals(State.Loading, store.state.searchState)

        // 300 ms of clock lets the debounced search run; Mira 3 is the only substring match for
        // mira.
        idle(300)
        assertEquals(listOf("Mira 3"), store.names())
    }

    @Test
    fun aFailedSuggestionSearchShowsNoSuggestionsAndNoNameSearchesNothing() {
        val source = Streets("Lenina 1")
        val store = store(source, null)
        idle()
        // With no starting name, the store ends Ready with no suggestions rather than Loading.
        assertEquals(emptyList<String>(), store.names())

        source.failSuggestions = true
        store.accept(Action.QueryChanged("len"))
        idle(300)
        // A failed suggestion search leaves Ready with an empty list and no error state; otherwise
        // names() would throw.
        assertEquals(emptyList<String>(), store.names())
    }

    @Test
    fun choosingASuggestionHandsOnThePlaceFoundAndAFailureCanBeRetried() {
        val source = Streets("Lenina 1")
        val store = store(source, "lenina")
        val outputs = mutableListOf<Output>()
        // Subscribed before the first idle, so no output is missed.
        store.labels(com.arkivanov.mvikotlin.core.rx.observer<Output>(onNext = { outputs += it }))
        idle()

        store.accept(Action.SuggestionChosen(ShopSuggestion2(null, "Lenina 1", 1.0)))
        idle()
        // The store searched with its current query as the first argument and the chosen name as
        // the location.
        assertEquals(listOf("lenina" to "Lenina 1"), source.searched)
        assertEquals("Lenina 1", (outputs.single() as Output.SuggestionChosen).suggestion.name)
        assertEquals(listOf("Lenina 1"), store.names())

        store.accept(Action.SuggestionChosen(ShopSuggestion2(null, "Nowhere 7", 1.0)))
        idle()
        // The failure is an Error that wraps Loading, the state it replaced.
        val error = store.state.searchState as State.Error
        assertEquals(State.Loading, error.previousState)

        store.accept(Action.Retry)
        idle()
        assertEquals(listOf("Lenina 1"), store.names())

        store.accept(Action.Back)
        // No idle is needed: Exit is already the last output once accept returns.
        assertEquals(Output.Exit, outputs.last())
    }
}
