/*
 * Builds each catalog screen with its arguments: group screens get a bundle flag telling whether
 * they sit on a tab, catalog screens get CatalogArguments attached through CatalogFragment, and
 * search screens get their query in the bundle. The factory is also its own coordinator, so
 * showSearch builds the same search fragment as createSearchFragment and dispatches it on the
 * router it is given.
 */
package ru.dalvoza

import androidx.core.os.bundleOf
import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.CustomerConfigs
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogArguments
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.catalog.groups.ui.CatalogGroupsFragment
import ru.dalvoza.presentation.catalog.search.SearchFragment
import ru.dalvoza.presentation.model.ShortCategory

/**
 * The catalog screens that the tabs, deep links, banners and promotions open (CustomerApp registers
 * it; they look it up as [CatalogFactory]). The catalog tab is the category "catalog" (CategoryRouteNavigator
 * opens the tab for that slug): its categories, filters and products; a group opens by
 * its id or slug with its segments and sort, a promotion's products by the promotion's id; the
 * search screen starts with the query it is given.
 */
class CatalogScreenFactory : CatalogFactory, CatalogCoordinator {

    /**
     * Every hook of the flow config is an empty object or a no-op, and reset does nothing.
     */
    override val config: CustomerFlowConfig = object : CustomerFlowConfig {
        override fun getProfileConfig() = object : CustomerConfigs.SearchScreenStyleConfig {}
        override fun getReclamationConfig() = object : CustomerConfigs.ExtraConfig {}
        override fun reset() = Unit
    }

    /**
     * Returns this instance, so the factory and the coordinator are one object with no state
     * besides the fixed config.
     */
    override fun getCoordinator(): CatalogCoordinator = this

    override fun showSearch(router: DefaultRouter, appearSide: CatalogCoordinator.SearchAppearSide, query: String?) {
        // The search screen goes to the router as a PopToScreen command; a null query still puts
        // the search_query key in the bundle, holding null.
        router.dispatch(PopToScreen(searchFragment(query).fragmentScreen(), false))
    }

    /**
     * The two group factories differ only in the is_for_tab flag: true for the tab's root screen,
     * false for a group screen opened elsewhere.
     */
    override fun createGroupsFragment(): CatalogGroupsFragment =
        CatalogGroupsFragment().apply { arguments = bundleOf("is_for_tab" to false) }

    override fun createRootGroupsFragment(): CatalogGroupsFragment =
        CatalogGroupsFragment().apply { arguments = bundleOf("is_for_tab" to true) }

    /**
     * Example: the default screen gets SlugSegmentsArguments("catalog", empty set, null), the same
     * arguments that createGroupCatalogFragment("catalog") builds.
     */
    override fun createDefaultCatalogFragment(): CatalogFragment =
        catalog(CatalogArguments.SlugSegmentsArguments("catalog", emptySet(), null))

    /**
     * The unchecked cast is erased at run time: the set reaches CatalogArguments as it is, and a
     * non-String element fails only where the catalog reads it as a String.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createCatalogFragment(groupId: String, filters: Set<Any>, productSort: ProductsSort?): CatalogFragment =
        catalog(CatalogArguments.SlugSegmentsArguments(groupId, filters as Set<String>, productSort))

    /**
     * groupId goes in as the slug, with no segments and no sort.
     */
    override fun createGroupCatalogFragment(groupId: String): CatalogFragment =
        catalog(CatalogArguments.SlugSegmentsArguments(groupId, emptySet(), null))

    /**
     * Promotion screens take only the promotion id; createPromotionProductsScreen delegates here,
     * so both build the same kind of fragment.
     */
    override fun createCatalogFragment(promotionId: String): CatalogFragment =
        catalog(CatalogArguments.PromotionArguments(promotionId))

    override fun createPromotionProductsScreen(promotionId: String): CatalogFragment = createCatalogFragment(promotionId)

    /** The caller hands the subgroup's name as [subgroupId] (CatalogGroupsFragment: the category's id and name). */
    @Suppress("UNCHECKED_CAST")
    override fun createSubgroupCatalogFragment(
        groupId: String,
        subgroupId: String,
        filters: Set<Any>,
        productSort: ProductsSort?,
    ): CatalogFragment = catalog(
        CatalogArguments.CategorySegmentsArguments(ShortCategory(groupId, subgroupId, ""), filters as Set<String>, productSort),
    )

    /**
     * The group id becomes the screen's search_query argument, the same argument showSearch fills
     * from its query.
     */
    override fun createSearchFragment(groupId: String): SearchFragment = searchFragment(groupId)

    /**
     * A new SearchFragment on each call; its bundle always has the search_query key.
     */
    private fun searchFragment(query: String?) =
        SearchFragment().apply { arguments = bundleOf("search_query" to query) }

    /**
     * Catalog screens take their arguments through CatalogFragment.attachArguments, and also
     * returns the fragment it configured.
     */
    private fun catalog(arguments: CatalogArguments) =
        CatalogFragment().also { CatalogFragment.attachArguments(it, arguments) }
}
