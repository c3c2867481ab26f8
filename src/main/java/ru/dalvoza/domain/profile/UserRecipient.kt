package ru.dalvoza.domain.profile

import ru.dalvoza.domain.order.Recipient

/** The user as the recipient of an order: full name, phone and e-mail. */
fun User.toRecipient(): Recipient =
    Recipient(phone.orEmpty(), listOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" "), email)
