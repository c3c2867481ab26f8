package ru.dalvoza.domain.profile

import ru.dalvoza.domain.order.Recipient

/**
 * Преобразовать данные пользователя в данные получателя
 */
fun User.toProfileInfo(): Recipient? {
    // Both name and surname must be non-empty, or no recipient is built.
    return if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
        // Gives "surname name patronymic" order; e.g. "Ivanov Ivan" when patronymic is blank.
        val fullName = sequenceOf(lastName, firstName, middleName)
                .filter(UserFullNameClosure)
                .joinToString(" ")
        // The whole full name goes into name, and a missing phone becomes "".
        Recipient(
                phone = phone ?: "",
                name = fullName,
                email = email
        )
    } else {
        null
    }
}
