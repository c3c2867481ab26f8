/*
 * Checks the shop filter store over four fixed shops. It counts how many shops carry a category
 * for every selected filter, and each toggle adds or removes one filter and recounts at once, with
 * no looper involved.
 */
package ru.dalvoza.shops.dialogs.filters.domain

import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import geo.GeoPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopCategory
import ru.dalvoza.shops.dialogs.filters.ShopFilter

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopFiltersStoreTest {

    /**
     * Only the id and the categories vary. Each category string becomes a category with that id.
     */
    private fun shop(id: String, vararg categories: String) = Shop(
        id, "", "1", "Street $id", "10-22", GeoPoint(59.9, 30.3), emptyList(), emptyList(),
        categories.map { ShopCategory(it, "Category $it") }, "", Shop.State.OPENED, "Shop $id",
        null, null, null, "", emptyList(), "",
    )

    private val food = ShopFilter(tagId = "food", categoryName = "Food", key = "food")
    private val toys = ShopFilter(tagId = "toys", categoryName = "Toys", key = "toys")
    /**
     * Shop 2 alone has both categories and shop 4 has none, so the counts below tell "all filters"
     * apart from "any filter".
     */
    private val shops = listOf(shop("1", "food"), shop("2", "food", "toys"), shop("3", "toys"), shop("4"))

    private fun store(current: List<ShopFilter>) = ShopFiltersStoreFactoryCreateClosure(
        ShopFiltersStoreFactory(DefaultStoreFactory(), shop.ShopFilter(), listOf(food, toys), current, shops)
    )

    private val ShopFiltersStore.ready get() = state as ShopFiltersStore.State.Ready

    @Test
    fun startsWithShopsPassingEveryCurrentFilter() {
        // With no filter, all four shops pass; food and toys together pass only shop 2.
        assertEquals(4, store(emptyList()).ready.filteredShopsCount)
        assertEquals(1, store(listOf(food, toys)).ready.filteredShopsCount)
    }

    @Test
    fun toggleAddsThenRemovesAFilterAndRecounts() {
        val store = store(emptyList())

        store.accept(ShopFiltersStore.Intent2.ToggleFilter(toys))
        assertEquals(listOf(toys), store.ready.currentFilters)
        // Toys alone passes shops 2 and 3.
        assertEquals(2, store.ready.filteredShopsCount)

        store.accept(ShopFiltersStore.Intent2.ToggleFilter(food))
        assertEquals(1, store.ready.filteredShopsCount)

        store.accept(ShopFiltersStore.Intent2.ToggleFilter(toys))
        // Removing toys keeps food. allFilters stays the full offered list whatever is selected.
        assertEquals(listOf(food), store.ready.currentFilters)
        // Food alone passes shops 1 and 2.
        assertEquals(2, store.ready.filteredShopsCount)
        assertEquals(listOf(food, toys), store.ready.allFilters)
    }
}
