package ru.dalvoza.presentation.catalog.groups.presentation

import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore

internal class CatalogGroupsViewModelImplScreenStatesClosure(
    private val model: CatalogGroupsViewModelImpl
) : (CatalogGroupsStore.CatalogGroupsState) -> State {

    /**
     * Maps each store state to a UI state, binding callbacks to the view model so the UI never
     * calls the store directly.
     */
    override fun invoke(state: CatalogGroupsStore.CatalogGroupsState): State {
        return when (state) {
            is CatalogGroupsStore.CatalogGroupsState.Loading -> State.LoadingState

            is CatalogGroupsStore.CatalogGroupsState.Error -> State.ErrorState(
                throwable = state.throwable,
                onRetryClick = model::onRetryClick
            )

            is CatalogGroupsStore.CatalogGroupsState.Ready -> State.ReadyState(
                sections = state.sections,
                categories = state.categories,
                catalogs = state.catalogs,
                onGroupClick = model::getSection,
                onCategoryClick = model::goToCategory,
                selectedAddress = state.region,
                selectedSection = state.selectedSection,
                onSelectAddressClick = model::goToSelectRegion,
                onSearchClick = model::goToSearchProducts,
                onScanClick = model::goToScanProduct,
                onBackClick = model::onBackPressed
            )
        }
    }
}
