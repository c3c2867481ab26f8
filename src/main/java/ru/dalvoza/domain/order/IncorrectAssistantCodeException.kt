package ru.dalvoza.domain.order

/** The server refused the assistant (employee) code given with the order. */
class IncorrectAssistantCodeException(message: String) : RuntimeException(message)
