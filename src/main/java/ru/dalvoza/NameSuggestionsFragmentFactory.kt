/*
 * Creates the name suggestions screen and wires its result listener through the screen's shared
 * result wrapper.
 */
package ru.dalvoza

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import ru.dalvoza.ui.NameSuggestionsFragment

/**
 * Opens the name suggestions screen with the arguments it reads (the name typed so far and the
 * name part's enum name); the chosen suggestion comes back through its result wrapper.
 */
class NameSuggestionsFragmentFactory : NameSuggestionsFactory {
    override fun createNameSuggestionsFragment(name: String, personNameType: PersonNameType) =
        NameSuggestionsFragment().apply {
            // The enum goes in as its name string, so the screen must turn it back with valueOf;
            // an empty name is stored as it is.
            arguments = bundleOf("ARG_PERSON_NAME" to name, "ARG_PERSON_NAME_TYPE" to personNameType.name)
        }

    /**
     * The listener is set on the wrapper for the given fragment; the factory itself keeps no
     * state.
     */
    override fun registerNameSuggestionListener(fragment: Fragment, listener: (PersonResult) -> Unit) =
        NameSuggestionsFragment.resultWrapper.setListener(fragment, listener)
}
