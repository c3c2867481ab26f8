/*
 * One value per name field of NameSuggestion: name, surname and patronymic.
 */
package ru.dalvoza.domain.profile.suggestions

/**
 * Which part of a person's name a suggestion is asked for.
 */
enum class PersonNameType {
    NAME,
    SURNAME,
    PATRONYMIC,
}
