/*
 * Runs the owner's four identifier setters in sequence: client, employee, customer, then region.
 * The scope argument is unused.
 */
package ru.dalvoza.device.registration.domain

import kotlinx.coroutines.CoroutineScope

internal class RefreshIdentifiersInCrashReporterExecuteClosure(
	private val owner: RefreshIdentifiersInCrashReporter
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		with(owner) {
			maybeSetClientId()
			maybeSetEmployeeId()
			maybeSetCustomerId()
			maybeSetRegionId()
		}
	}
}
