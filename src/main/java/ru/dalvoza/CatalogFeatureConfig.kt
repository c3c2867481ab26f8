/*
 * An immutable settings value; built with no arguments, it selects the normal search style and
 * hides the shop-availability label.
 */
package ru.dalvoza

/**
 * The catalog screens' settings, registered by the app with the service locator: the search
 * screen's style and whether the filters screen shows the shop-availability label.
 */
class CatalogFeatureConfig(
    val searchScreenConfig: SearchScreenConfig = SearchScreenConfig(SearchScreenConfig.ScreenStyle.NORMAL),
    val availableInShop: Boolean = false,
) {

    class SearchScreenConfig(val screenStyle: ScreenStyle) {

        enum class ScreenStyle { NORMAL, RETAIL }
    }
}
