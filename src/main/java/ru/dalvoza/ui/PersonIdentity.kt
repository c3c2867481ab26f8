package ru.dalvoza.ui

import kotlin.jvm.internal.Lambda
import ru.dalvoza.PersonResult

// Uses the person itself as the list item key.
internal object NameSuggestionsScreenReadyStateClosure1x1x1x1 :
    Lambda<PersonResult>(1), (PersonResult) -> PersonResult {

    override fun invoke(person: PersonResult): PersonResult {
        // Two equal persons give duplicate keys, which the lazy list does not allow.
        return person
    }
}
