/*
 * Thrown when a requested quantity exceeds the available balance.
 */
package ru.dalvoza.domain.cart

class NotEnoughSizeBalanceException : RuntimeException()
