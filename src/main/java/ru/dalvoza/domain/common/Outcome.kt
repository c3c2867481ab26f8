/*
 * Result type that is either a Success carrying a value or a Failure carrying only an integer
 * code.
 */
package ru.dalvoza.domain.common

sealed class Outcome<out D : Any?> {
    class Success<out D>(val value: D) : Outcome<D>()
    class Failure<out D>(val code: Int) : Outcome<D>()
}
