/*
 * Contract for building catalog screens: group lists, product lists for a group, subgroup or
 * promotion, and search, plus the flow config and the coordinator.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.catalog.groups.ui.CatalogGroupsFragment
import ru.dalvoza.presentation.catalog.search.SearchFragment

interface CatalogFactory {

    val config: CustomerFlowConfig
    fun getCoordinator(): CatalogCoordinator

    fun createGroupsFragment(): CatalogGroupsFragment
    fun createRootGroupsFragment(): CatalogGroupsFragment

    fun createDefaultCatalogFragment(): CatalogFragment
    /**
     * This overload has no defaults, so a call with a single String argument resolves to the
     * promotionId overload; use named arguments or Defaults to open a group.
     */
    fun createCatalogFragment(
        groupId: String,
        filters: Set<Any>,
        productSort: ProductsSort?,
    ): CatalogFragment
    fun createGroupCatalogFragment(groupId: String): CatalogFragment
    /** The products of the promotion [promotionId]. */
    fun createCatalogFragment(promotionId: String): CatalogFragment
    /** The products of the promotion [promotionId]. */
    fun createPromotionProductsScreen(promotionId: String): CatalogFragment
    /**
     * Filters and sort default to none, so callers may pass only the two ids.
     */
    fun createSubgroupCatalogFragment(
        groupId: String,
        subgroupId: String,
        filters: Set<Any> = emptySet(),
        productSort: ProductsSort? = null,
    ): CatalogFragment

    fun createSearchFragment(groupId: String): SearchFragment

    /**
     * Default-argument shortcuts for [CatalogFactory] calls.
     */
    object Defaults {
        /**
         * @see [CatalogFactory.createCatalogFragment]
         */
        fun createCatalogFragment(api: CatalogFactory, groupId: String): Fragment {
            // The named arguments select the group overload here, not the promotion one that also
            // takes a single String.
            return api.createCatalogFragment(
                groupId = groupId,
                filters = emptySet(),
                productSort = null
            )
        }
    }
}
