/*
 * Declares the MVIKotlin store contract for the catalog groups screen: the intents it accepts, the
 * states it exposes and the one-off labels it publishes. States are Parcelable so they can be
 * saved and restored. Intents carry data from the caller, and labels carry data out to whoever
 * observes the store.
 */
package ru.dalvoza.presentation.catalog.groups.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.arkivanov.mvikotlin.core.store.Store

import ru.dalvoza.domain.catalog.CategoryGroups
import ru.dalvoza.domain.catalog.SectionGroups
import ru.dalvoza.domain.catalog.sort.ProductsSort

interface CatalogGroupsStore : Store<CatalogGroupsStore.CatalogGroupsIntent, CatalogGroupsStore.CatalogGroupsState, CatalogGroupsStore.CatalogGroupsLabel> {

    sealed interface CatalogGroupsIntent {
        /**
         * Carries the region name, the full section-to-categories map and the chosen section,
         * which line up with the region, catalogs and selection fields of Ready.
         */
        class SelectSection(
            val regionName: String,
            val catalogs: Map<SectionGroups, List<CategoryGroups>>,
            val selectedSection: SectionGroups
        ) : CatalogGroupsIntent

        object GoToSelectRegion : CatalogGroupsIntent

        object GoToSearchProducts : CatalogGroupsIntent

        object GoToScanProduct : CatalogGroupsIntent

        /**
         * Carries only the category's id and name, while the matching OnCategory label also holds
         * segments and a sort.
         */
        class GoToCategory(
            val categoryId: String,
            val categoryName: String
        ) : CatalogGroupsIntent

        object BackPressed : CatalogGroupsIntent

        object RetryClick : CatalogGroupsIntent
    }

    sealed interface CatalogGroupsState : Parcelable {
        @Parcelize
        object Loading : CatalogGroupsState
        @Parcelize
        data class Error(val throwable: Throwable) : CatalogGroupsState
        @Parcelize
        data class Ready(
            val sections: List<SectionGroups>,
            val categories: List<CategoryGroups>,
            val catalogs: Map<SectionGroups, List<CategoryGroups>>,
            val region: String,
            val selectedSection: Int
        ) : CatalogGroupsState
    }

    sealed interface CatalogGroupsLabel {
        object OnSelectRegion : CatalogGroupsLabel
        object OnSearchProducts : CatalogGroupsLabel
        object OnScanProduct : CatalogGroupsLabel

        object NoLabel : CatalogGroupsLabel

        /**
         * Adds segments and an optional sort to the id and name; a null sortType is allowed.
         */
        data class OnCategory(
            val categoryId: String,
            val categoryName: String,
            val segments: Set<String>,
            val sortType: ProductsSort?
        ) : CatalogGroupsLabel
    }
}
