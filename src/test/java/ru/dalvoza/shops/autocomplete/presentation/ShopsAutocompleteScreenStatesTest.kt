/*
 * Runs the shop-address autocomplete view model against a fake data source, on a plain Application
 * with no app graph. Streets suggests the names containing the query ignoring case, fails every
 * place search and throws on all other members. The test follows the screen states from empty
 * through not found and ready to error and retry. After each input it advances the main looper
 * with idle(), and counts suggestion searches to prove that retry searches again.
 */
package ru.dalvoza.shops.autocomplete.presentation

import android.os.Looper
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import ru.dalvoza.shops.autocomplete.domain.ShopsAutocompleteViewModelImpl

/**
 * A plain Application replaces the app's own, so this test runs without the app's start-up graph.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopsAutocompleteScreenStatesTest {

    /** Suggests the streets whose names hold the query; a place is found for no street. */
    private class Streets(vararg names: String) : ShopsDataSource {
        /**
         * Built once from the given names; searchSuggestions filters this list.
         */
        private val streets = names.map { ShopSuggestion2(null, it, 1.0) }
        /**
         * Counts suggestion searches, so the retry check can see one more.
         */
        var searches = 0

        override suspend fun searchSuggestions(query: String): Result2<List<ShopSuggestion2>> {
            searches++
            return Result2.Success(streets.filter { it.name.contains(query, ignoreCase = true) })
        }

        /**
         * Every place search fails with NoSuchElementException carrying the location, so choosing
         * a suggestion always ends in the error state.
         */
        override suspend fun searchShops(query: String, location: String): Result2<ShopSearchResult> =
            Result2.Error(NoSuchElementException(location))

        /**
         * This and the members below throw or do nothing, so any use of them in this flow fails
         * the test.
         */
        override suspend fun getShopDetails(id: String): Result2<Shop?> = throw UnsupportedOperationException()
        override suspend fun getAllShops(): Result2<List<Shop>?> = throw UnsupportedOperationException()
        override fun clearCache() = Unit
        override fun getShops(): Single<List<Shop>> = throw UnsupportedOperationException()
        override fun getShopById(id: String): Single<Shop> = throw UnsupportedOperationException()
        override fun getShopSingle(id: String): SingleCreate<Shop> = throw UnsupportedOperationException()
    }

    /**
     * idleFor moves the looper clock forward by millis and runs the tasks due by then; idle() runs
     * only what is due now.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    /**
     * A fresh lifecycle registry and a store factory over the given source, starting from the
     * given query.
     */
    private fun viewModel(source: ShopsDataSource, query: String?) = ShopsAutocompleteViewModelImpl(
        { name -> ShopsAutocompleteStoreFactory(DefaultStoreFactory(), source, name) },
        DefaultComponentContext(LifecycleRegistry()),
        query,
    )

    private fun ShopsAutocompleteViewModelImpl.screen() = screenStates.value

    @Test
    fun noQueryShowsNothingAQueryWithoutMatchesShowsNotFoundAndMatchesAreChosenFromTheScreen() {
        val source = Streets("Lenina 1", "Mira 3")
        val viewModel = viewModel(source, null)
        idle()
        // A null query starts on Empty with no search shown.
        assertEquals(SearchState.Empty, viewModel.screen().state)

        // "sadovaya" is in neither "Lenina 1" nor "Mira 3", so the filter gives an empty list and
        // the state becomes NotFound.
        viewModel.screen().onQueryChanged("sadovaya")
        // Advances the looper 300 ms so the screen's pending work for the query can run.
        idle(300)
        assertEquals("sadovaya", viewModel.screen().searchQuery)
        assertEquals(SearchState.NotFound, viewModel.screen().state)

        // "mira" matches "Mira 3" ignoring case, giving a Ready state with that one suggestion.
        viewModel.screen().onQueryChanged("mira")
        idle(300)
        val ready = viewModel.screen().state as SearchState.Ready
        assertEquals(listOf("Mira 3"), ready.suggestions.map { it.name })

        // No place is found for the chosen street: the screen shows the error, and its retry
        // searches the suggestions again.
        ready.onSuggestionClicked(ready.suggestions.single())
        idle()
        val error = viewModel.screen().state as SearchState.Error
        assertTrue(error.error is NoSuchElementException)
        // The count before retry, so exactly one new suggestion search can be checked.
        val searchesBefore = source.searches
        error.onRetryClick()
        idle()
        assertEquals(searchesBefore + 1, source.searches)
        // After retry the suggestions for "mira" are back.
        assertEquals(listOf("Mira 3"), (viewModel.screen().state as SearchState.Ready).suggestions.map { it.name })
    }
}
