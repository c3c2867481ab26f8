package ru.dalvoza.di

import ru.dalvoza.presentation.NameSuggestionsViewModelImpl

/**
 * Exposes the factory for NameSuggestionsViewModelImpl.
 */
interface TasksPresentationProvider {
    val tasksPresentation: NameSuggestionsViewModelImpl.Factory
}
