package ru.dalvoza.domain.delivery

/** The cart can't be delivered to the address asked about (the delivery endpoint refuses it). */
class DeliveryImpossibleException : RuntimeException()
