/*
 * Converts each store state into the screen's UI State. Data fields are copied over unchanged, and
 * every UI callback is bound as a method reference on the held view model, so user actions in the
 * UI lead back into that model.
 */
package ru.dalvoza.presentation.catalog.groups.presentation

import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore

internal class CatalogGroupsViewModelImplScreenStatesClosure(
    private val model: CatalogGroupsViewModelImpl
) : (CatalogGroupsStore.CatalogGroupsState) -> State {

    override fun invoke(state: CatalogGroupsStore.CatalogGroupsState): State {
        // The when is used as an expression over a sealed type with no else branch, so any new
        // store state fails to compile until it gets a branch here.
        return when (state) {
            is CatalogGroupsStore.CatalogGroupsState.Loading -> State.LoadingState

            is CatalogGroupsStore.CatalogGroupsState.Error -> State.Error(
                throwable = state.throwable,
                onRetryClick = model::onRetryClick
            )

            is CatalogGroupsStore.CatalogGroupsState.Ready -> State.Ready(
                sections = state.sections,
                categories = state.categories,
                catalogs = state.catalogs,
                selectSection = model::getSection,
                onCategoryItem = model::goToCategory,
                regionTitle = state.region,
                selectedSection = state.selectedSection,
                onRegion = model::goToSelectRegion,
                onSearch = model::goToSearchProducts,
                onScan = model::goToScanProduct,
                onBack = model::onBackPressed
            )
        }
    }
}
