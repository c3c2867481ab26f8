/*
 * Renders HomeScreen for a hand-built Ready state through ComposeHost and checks that each place
 * type draws its texts. It also checks that taps reach the matching callback. The callbacks append
 * tagged strings to one list, so the assertion checks both which callback fired and the order of
 * the calls.
 */
package ru.dalvoza.home.ui

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerData
import ru.dalvoza.domain.promotion.BannerNavigationItem
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.domain.promotion.HeadLine
import ru.dalvoza.domain.promotion.ProductSliderOptions
import ru.dalvoza.home.presentation.HomeState
import ru.dalvoza.home.presentation.StateWithToolbarState
import ru.pridano.design.compose.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeScreenTest {

    /**
     * Banner whose name is the text a TAGS place shows; the image URL is never loaded by these
     * assertions.
     */
    private fun banner(id: String, name: String) =
        Banner(id, ScaledImage("https://img.example/$id.png", null, null, emptyList()), Banner.BannerType.UrlType("u"), name, "", null)

    private fun product(id: String, name: String) = Product(id, name, "A-$id", "", 100.0, 120.0, 100.0, emptyList(), emptyList(),
        emptyList(), false, emptyMap(), "", emptyList(), null, null, null, 0, null)

    private val all = BannerNavigationItem("All rings", Banner.BannerType.CategoryType("rings"), "rings")

    /**
     * Builds a place whose id is also its title, with the vararg banners as its list. Only the
     * products slider needs data, for its headline, navigation item and product set.
     */
    private fun place(id: String, type: BannerPlace.PlaceType, vararg banners: Banner, data: BannerData? = null) =
        BannerPlace(id, id, persistentListOf(*banners), 1, 12, data, type)

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun readyStateDrawsEachPlaceByItsTypeAndReportsItsClicks() {
        val clicks = mutableListOf<String>()
        val state = HomeState.Ready(
            bannerPlaces = persistentListOf(
                place("tags", BannerPlace.PlaceType.TAGS, banner("b1", "Gold"), banner("b2", "Silver")),
                place(
                    "rings", BannerPlace.PlaceType.PRODUCTS_SLIDER,
                    data = BannerData(emptyList(), "0", HeadLine("Rings", ""), all, ProductSliderOptions("set-1", 10), null),
                ),
                place("slider", BannerPlace.PlaceType.SLIDER, banner("b3", ""), banner("b4", "")),
            ),
            productsMap = persistentMapOf("set-1" to persistentListOf(product("p1", "Silver ring"))),
            onBannerClick = { clicks += "banner ${it.id}" },
            bannerHistoryIds = persistentListOf(),
            onStoriesClick = { _, _ -> },
            onNavigationClick = { clicks += "navigation ${it.value}" },
            onProductClick = { clicks += "product $it" },
            onFavoriteClick = { clicks += "favorite $it" },
            favoriteProducts = persistentListOf(),
            searchQuery = "",
            onSearchFocused = false,
        )
        // The four toolbar callbacks are no-ops; only the Ready state's own callbacks are checked.
        val toolbar = StateWithToolbarState<HomeState>(state, {}, {}, {}, {})
        val host = ComposeHost { HomeScreen(toolbar, state) }

        // On failure, the message prints every text found, which shows what was actually drawn.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Gold", "Silver", "Rings", "All rings", "Silver ring")))
        // Tapping "Silver" must hit the second tag and report b2, not the "Silver ring" product
        // card.
        host.tap("Silver")
        host.tap("All rings")
        host.tap("Silver ring")
        // The product callback receives the article "A-p1", not the product id "p1".
        assertEquals(listOf("banner b2", "navigation rings", "product A-p1"), clicks)
    }
}
