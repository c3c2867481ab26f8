package ru.dalvoza.domain.profile.suggestions

/**
 * One name offered while the user types a part of their name.
 */
data class NameSuggestion(
    val id: String,
    val name: String,
)
