/*
 * Sums up whether a promo code can be applied; only CanBeUsed carries the code.
 */
package ru.dalvoza.domain.promotion

sealed interface CodeUsability {
    data class CanBeUsed(val code: String) : CodeUsability

    object Expired : CodeUsability

    object NotStarted : CodeUsability

    object Exhausted : CodeUsability

    object Inactive : CodeUsability
}
