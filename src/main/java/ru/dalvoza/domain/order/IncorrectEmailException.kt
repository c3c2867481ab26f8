package ru.dalvoza.domain.order

/** The server refused the order's recipient e-mail. */
class IncorrectEmailException : RuntimeException()
