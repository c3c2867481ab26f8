/*
 * Maps the server user to the domain User; missing names and email become empty strings, and a
 * missing or non-numeric balance becomes 0.0.
 */
package ru.dalvoza.data.profile

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import ru.dalvoza.domain.profile.User

internal fun UserResponse.toUser(): User {
    return User(
        id = id,

        gender = when {
            // The comparison ignores case; any value other than MALE, unknown text included, maps
            // to FEMALE.
            gender.equals("MALE", true) -> User.Gender.MALE
            gender.equals("FEMALE", true) -> User.Gender.FEMALE
            else -> User.Gender.FEMALE
        },

        firstName = firstName ?: "",
        middleName = middleName ?: "",
        lastName = lastName ?: "",
        phone = phone,
        email = email ?: "",
        pendingEmail = pendingEmail,
        birthday = birthday?.let {
            // A birthday that is not an ISO date becomes null rather than failing, unlike
            // balanceUpdateDate, whose parse throws.
            try {
                LocalDate.parse(it)
            } catch (ignore: DateTimeParseException) {
                null
            }
        },

        balance = balance?.toDoubleOrNull() ?: 0.0,
        balanceUpdateDate = balanceUpdateDate?.let { OffsetDateTime.parse(it).toLocalDateTime() }
    )
}
