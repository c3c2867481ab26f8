/*
 * Contract for the name suggestion screen for a given name and name type, and for receiving its
 * PersonResult through a host fragment.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import ru.dalvoza.ui.NameSuggestionsFragment

interface NameSuggestionsFactory {
    fun createNameSuggestionsFragment(name: String, personNameType: PersonNameType): NameSuggestionsFragment

    fun registerNameSuggestionListener(fragment: Fragment, listener: (PersonResult) -> Unit)
}
