/*
 * Two values only; a suggestion whose gender is unknown holds null instead.
 */
package ru.dalvoza.domain.profile.suggestions

/**
 * Gender that a name suggestion belongs to.
 */
enum class PersonGender {
    MALE,
    FEMALE,
}
