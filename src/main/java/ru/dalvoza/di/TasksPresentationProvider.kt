/*
 * Module-internal contract returning the name suggestions view model factory.
 */
package ru.dalvoza.di

import ru.dalvoza.presentation.NameSuggestionsViewModelImpl

internal interface TasksPresentationProvider {
    fun getTasksPresentation(): NameSuggestionsViewModelImpl.Factory
}
