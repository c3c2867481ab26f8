/*
 * Unchecked exception with no message or fields of its own.
 */
package ru.dalvoza.domain.cart

class CartNotCreatedException : RuntimeException()
