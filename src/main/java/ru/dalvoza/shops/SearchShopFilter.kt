/*
 * Filters shops by the presenter's search query and passes the source through unchanged when the
 * query is blank. Otherwise the matches found among the map shops become the map, list and focused
 * sets alike. This drops any narrowing that earlier steps applied to the list or focused shops.
 */
package ru.dalvoza.shops

import ru.dalvoza.shops.ShopsFilterChain.ShopFilter
import ru.dalvoza.shops.ShopsFilterChain.Shops
import shop.ShopSearchMatcher

class SearchShopFilter(
    private val presenter: ShopsPresenter
) : ShopFilter {

    override fun apply(source: Shops): Shops {
        val (mapShops, listShops, focusedShops) = if (presenter.searchQuery.isBlank()) {
            source
        } else {
            val list = source.mapShops.filter {
                // The query and the finder are read again for every shop.
                val query = presenter.searchQuery
                val shopSuggester = presenter.shopsFinder
                // Removes each occurrence of this literal and then trims, so matching uses only
                // the remaining text.
                val cleanQuery = query.replace("респ", "").trim()
                // With no suggester query or no suggestions, each shop is matched against the
                // whole cleaned query.
                if (shopSuggester.searchQuery.isBlank() || shopSuggester.suggestions.isEmpty())
                    return@filter ShopSearchMatcher.matchesShop(it, cleanQuery)

                // A query starting with a region name searches the rest within that region
                val region = shopSuggester.suggestions.firstOrNull { area -> cleanQuery.startsWith(area.name) }
                // When the query starts with a suggested region name and the shop lies in that
                // region, only the text after the name is matched; for a suggestion named "A" and
                // the query "A mall", the shop is matched against "mall". Shops in other regions
                // fall through.
                if (region != null && region.id == it.regionId)
                    return@filter ShopSearchMatcher.matchesShop(
                        it,
                        cleanQuery.substring(region.name.length).trim()
                    )

                // Otherwise the shop's regionId must equal the suggester's query string, or the
                // shop is excluded.
                if (shopSuggester.searchQuery.isBlank() || it.regionId != shopSuggester.searchQuery)
                    return@filter false

                ShopSearchMatcher.matchesShop(it, cleanQuery)
            }
            Shops.of(
                list, list, list,
            )
        }

        return Shops.of(mapShops, listShops, focusedShops)
    }
}
