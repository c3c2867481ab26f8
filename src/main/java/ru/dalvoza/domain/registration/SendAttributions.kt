/*
 * Sends every pending attribution as one batch once the device has a non-empty id, then hands that
 * same list to the data source's sendAttributions when the batch result is Sent. Maybe.defer
 * delays reading the device id and pending list until subscription.
 */
package ru.dalvoza.domain.registration

import io.reactivex.Maybe
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase

class SendAttributions(val deviceRegistrationDataSource: DeviceRegistrationDataSource) :
        UseCase<SharedInstanceHolder, Maybe<Any?>?>() {

    override fun execute(params: SharedInstanceHolder): Maybe<Any?>? {
        return Maybe.defer { sendAttributions(this) }
    }

    companion object {
        private fun sendAttributions(useCase: SendAttributions): Maybe<Unit> {
            val deviceId = useCase.deviceRegistrationDataSource.deviceId
            // An empty id, like an empty queue below, ends with an empty Maybe and no batch
            // request.
            return if (deviceId.isEmpty()) {
                Maybe.empty()
            } else {
                val dataSource = useCase.deviceRegistrationDataSource
                val attributions = dataSource.pendingAttributions
                if (attributions.isEmpty()) {
                    Maybe.empty()
                } else {
                    dataSource
                            .sendAttributionsBatch(attributions)
                            .map { result ->
                                when (result.detail) {
                                    // NotSent still maps to Unit, so the Maybe emits a value on
                                    // both results; errors from the batch pass through.
                                    AttributionsResult.AttributionDetail.NotSent -> Unit
                                    AttributionsResult.AttributionDetail.Sent -> {
                                        useCase.deviceRegistrationDataSource.sendAttributions(attributions)
                                    }
                                }
                            }
                            .toMaybe()
                }
            }
        }
    }
}
