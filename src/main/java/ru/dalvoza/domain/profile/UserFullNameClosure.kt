/*
 * A predicate that accepts only non-blank strings; toProfileInfo uses it to drop empty name parts.
 */
package ru.dalvoza.domain.profile

internal object UserFullNameClosure : (String) -> Boolean {
    override fun invoke(it: String): Boolean = it.isNotBlank()
}
