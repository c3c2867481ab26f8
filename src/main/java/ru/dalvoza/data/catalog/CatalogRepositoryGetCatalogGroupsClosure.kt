/*
 * Returns the first navigation group's items as domain catalog groups, or an empty list when there
 * is no group or its items are null.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.domain.catalog.CatalogGroups as NavigationItem

internal object CatalogRepositoryGetCatalogGroupsClosure : (List<CatalogNavigationGroupResponse>) -> List<NavigationItem> {
    override fun invoke(groups: List<CatalogNavigationGroupResponse>): List<NavigationItem> =
        groups.firstOrNull()?.items?.map { it.toDomain() }.orEmpty()
}
