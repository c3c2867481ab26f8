/*
 * Predicate that matches a stored attribution whose idempotence key equals the given
 * attribution's.
 */
package ru.dalvoza.data.registration

import ru.dalvoza.domain.registration.Attribution

internal class DeviceRegistrationRepositoryRemoveAttributionsClosure1x1(
    private val atr: Attribution
) : (AttributionSharedPref) -> Boolean {
    override fun invoke(t: AttributionSharedPref): Boolean = t.idempotenceKey == atr.idempotenceKey
}
