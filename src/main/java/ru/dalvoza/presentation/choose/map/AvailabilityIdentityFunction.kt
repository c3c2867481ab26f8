/*
 * Returns the availability flag unchanged, so it can serve as a filter predicate.
 */
package ru.dalvoza.presentation.choose.map

class AvailabilityIdentityFunction : (Boolean) -> Boolean {
    override fun invoke(available: Boolean): Boolean {
        return available
    }
}
