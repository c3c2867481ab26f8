/*
 * Outcome of an attribution batch send, either NotSent or Sent.
 */
package ru.dalvoza.domain.registration

data class AttributionsResult(
        val detail: AttributionDetail
) {
    sealed class AttributionDetail {
        object NotSent : AttributionDetail()

        object Sent : AttributionDetail()
    }
}
