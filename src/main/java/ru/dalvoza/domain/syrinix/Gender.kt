/*
 * A third value, UNKNOWN, sits beside male and female.
 */
package ru.dalvoza.domain.syrinix

/**
 * Genders an important date type applies to (ImportantDateTypeMapper reads "male"/"female").
 */
enum class Gender {
    MALE,
    FEMALE,
    UNKNOWN
}
