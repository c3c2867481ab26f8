package ru.dalvoza.domain.profile.suggestions

/**
 * A person's full name offered while the user types one part of it.
 */
data class NameSuggestion(
    val name: String,
    val surname: String,
    val patronymic: String,
    val gender: PersonGender?,
)
