package ru.dalvoza.domain.order

/** The server refused a promo code of the order: [code] is its error code, the message its text. */
class IncorrectPromoCodeException(val code: String, message: String) : RuntimeException(message)
