/*
 * Cart states. Idle is a plain class rather than an object, so two Idle() instances are never
 * equal.
 */
package ru.dalvoza.domain.cart

sealed interface CartState {
    class Idle : CartState
}
