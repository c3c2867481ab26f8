/*
 * Holds a chosen name with its name type and an optional gender, parcelable so it fits in a
 * Bundle.
 */
package ru.dalvoza

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.profile.suggestions.PersonGender
import ru.dalvoza.domain.profile.suggestions.PersonNameType

@Parcelize
data class PersonResult(
    val name: String,
    val type: PersonNameType,
    val gender: PersonGender?,
) : Parcelable
