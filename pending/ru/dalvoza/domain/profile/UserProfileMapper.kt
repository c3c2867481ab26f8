package ru.dalvoza.domain.profile

import ru.dalvoza.domain.order.Recipient

/**
 * Преобразовать данные пользователя в данные получателя
 */
fun User.toProfileInfo(): Recipient? {
    // Both name and surname must be non-empty, or no recipient is built.
    return if (name.isNotEmpty() && surname.isNotEmpty()) {
        // Gives "surname name patronymic" order; e.g. "Ivanov Ivan" when patronymic is blank.
        val fullName = sequenceOf(surname, name, patronymic)
                .filter(UserFullNameClosure)
                .joinToString(" ")
        // The whole full name goes into lastName, and a missing phone becomes "".
        Recipient(
                phone = phone ?: "",
                lastName = fullName,
                email = email
        )
    } else {
        null
    }
}
