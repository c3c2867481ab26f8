/*
 * Given the device's registration ids, builds one upload body from a batch of stored events and
 * returns a Completable that posts it. With validation on, the body goes first to the validating
 * endpoint and is re-sent without the debug flag only if that check returned no messages.
 * Otherwise it is posted once directly.
 */
package ru.dalvoza.analytics.data

import uk.AnalyticsUploadBody
import uk.AnalyticsUploadEventBody
import uk.AnalyticsValidationUploadResponse
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsEvent
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers
import io.reactivex.Completable

internal class DalvozaAnalyticsRepositoryUploadClosure(
    private val validateBeforeUpload: Boolean,
    private val events: List<DalvozaAnalyticsEvent>,
    private val repository: DalvozaAnalyticsRepository
) : (DeviceRegistrationIdentifiers) -> Completable {

    override fun invoke(ids: DeviceRegistrationIdentifiers): Completable {
        // Each event's parameters are stored as JSON text and parsed back into a JsonObject here,
        // and its time is formatted with the server date format.
        val body = AnalyticsUploadBody(
            debug = validateBeforeUpload,
            events = events.map { event ->
                AnalyticsUploadEventBody(
                    id = event.uuid,
                    name = event.name,
                    dateTime = event.dateTime.format(repository.dateFormats.serverDateFormat),
                    parameters = repository.jsonSerializer.fromJson(
                        event.parametersJson,
                        object : TypeToken<JsonObject>() {}
                    )
                )
            }
        )
        return if (validateBeforeUpload) {
            // Both ids are read once so the validation call and the follow-up post send identical
            // values.
            val appsflyerId = ids.appsflyerId
            val gaAppInstanceId = ids.platformAnalyticsAppInstanceId
            repository.api.postDeviceEventsValidated(
                    body,
                    appsflyerId,
                    gaAppInstanceId
                ).flatMapCompletable { response: AnalyticsValidationUploadResponse ->
                    if (response.validation.validationMessages.isEmpty()) {
                        repository.api.postDeviceEvents(
                            body.withoutDebug(),
                            appsflyerId,
                            gaAppInstanceId
                        )
                    } else {
                        // Any validation message fails the whole upload, and the real post is
                        // never sent.
                        Completable.error(IllegalArgumentException("Validation have not passed!"))
                    }
                }
        } else {
            repository.api.postDeviceEvents(
                body,
                ids.appsflyerId,
                ids.platformAnalyticsAppInstanceId
            )
        }
    }
}
