/*
 * A predicate that is true only when the string has a non-whitespace character.
 */
package ru.dalvoza.domain.profile

internal object UserNameSurnameClosure : (String) -> Boolean {
    override fun invoke(it: String): Boolean = it.isNotBlank()
}
