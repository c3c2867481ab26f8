/*
 * Decides whether a shop matches a search string. Normalised text is compared for whole-value
 * equality, not substrings, against the shop's name, address, category names, metro station names
 * and station tag names, in that order. The first hit ends the search.
 */
package shop

import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.model.MapArea

/**
 * Сравнение магазина со строкой поиска без учёта регистра и знаков, кроме букв и цифр.
 */
class ShopSearchMatcher {
    var searchQuery: String = ""
    var suggestions: List<MapArea> = emptyList()

    companion object {
        /**
         * @return true, если элемент подходит под фильтр, иначе false
         */
        fun matchesShop(shop: Shop, query: String): Boolean {

            // Both sides drop all spaces and punctuation, so a name like "Cafe-Bar" matches a
            // query of "cafe bar".
            val shopName = shop.name.stripNonAlphanumeric()
            val search = query.stripNonAlphanumeric()
            if (shopName.equals(search, ignoreCase = true)) return true

            val sh = shop.address.stripNonAlphanumeric()
            if (sh.equals(search, ignoreCase = true)) return true

            val shopCategoies = shop.categories.any {
                it.name.stripNonAlphanumeric().equals(search, ignoreCase = true)
            }
            if (shopCategoies) {
                return true
            }

            // The return inside this inline forEach exits matchesShop itself, not just the current
            // iteration.
            shop.metroStations.forEach { suggestion ->
                if (suggestion.name.stripNonAlphanumeric().equals(search, true)) {
                    return true
                }

                // A station with no tag skips only its tag check, and the loop moves on to the
                // next station.
                val tagName = suggestion.tag?.name ?: return@forEach
                if (tagName.stripNonAlphanumeric().equals(search, ignoreCase = true)) {
                    return true
                }
            }

            return false
        }

        // Kept inside the companion object, so the extension is only in scope there or where it is
        // imported.
        fun String.stripNonAlphanumeric(): String {
            val search = StringBuilder()
            // isLetterOrDigit is Unicode-aware, so letters of any alphabet, such as Cyrillic, are
            // kept.
            this.forEach {
                if (!it.isLetterOrDigit()) {
                    return@forEach
                }
                search.append(it)
            }
            return search.toString()
        }
    }

}
