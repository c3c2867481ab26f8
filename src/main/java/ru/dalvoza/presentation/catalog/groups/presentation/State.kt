/*
 * Lists the three things the catalog groups screen can show: loading, an error with a retry
 * action, or the ready catalog. The ready catalog carries its data together with one callback for
 * each user action.
 */
package ru.dalvoza.presentation.catalog.groups.presentation

import androidx.compose.runtime.mutableStateMapOf
import ru.dalvoza.domain.catalog.CategoryGroups
import ru.dalvoza.domain.catalog.SectionGroups

sealed interface State {
    
    object LoadingState: State
    
    data class Error(
        val throwable: Throwable,
        val onRetryClick: () -> Unit,
    ): State
    
    /**
     * Lambdas take part in equals, and they compare by identity, so two Ready values with equal
     * data but new callbacks are not equal.
     */
    data class Ready(
        val sections: List<SectionGroups>,
        val categories: List<CategoryGroups>,
        val catalogs: Map<SectionGroups, List<CategoryGroups>>,
        val selectSection: (section: SectionGroups, array: Map<SectionGroups, List<CategoryGroups>>, childId: String) -> Unit,
        val onCategoryItem: (categoryId: String, groupName: String) -> Unit,
        val regionTitle: String,
        val selectedSection: Int,
        val onRegion: () -> Unit,
        val onSearch: () -> Unit,
        val onScan: () -> Unit,
        val onBack: () -> Unit,
    ) : State {
        /**
         * This lives in the class body, so equals and copy ignore it and each new Ready starts
         * with it empty; Compose recomposes whoever reads an entry when that entry changes.
         */
        val expanded = mutableStateMapOf<String, Boolean>()
    }
}
