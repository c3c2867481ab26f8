/*
 * Maps the server's attribution response to a result: only the exact detail "success" gives Sent,
 * and any other value gives NotSent.
 */
package ru.dalvoza.data.registration

import ru.dalvoza.domain.registration.AttributionsResult

internal object DeviceRegistrationRepositorySendAttributionsClosure2 : (AttributionsResultResponse) -> AttributionsResult {
    override fun invoke(t: AttributionsResultResponse): AttributionsResult {
        return when (t.detail) {
            "success" -> AttributionsResult(AttributionsResult.AttributionDetail.Sent)
            else -> AttributionsResult(AttributionsResult.AttributionDetail.NotSent)
        }
    }
}
