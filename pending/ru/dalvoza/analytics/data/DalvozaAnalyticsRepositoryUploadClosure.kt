package ru.dalvoza.analytics.data

import uk.AnalyticsUploadBody
import uk.AnalyticsUploadEventBody
import uk.AnalyticsValidationUploadResponse
import com.google.gson.i_2
import com.google.gson.reflect.TypeToken
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import ru.dalvoza.analytics.SwitchMapper
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsEvent
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers
import yh.a_2

internal class DalvozaAnalyticsRepositoryUploadClosure(
    private val validateBeforeUpload: Boolean,
    private val events: List<DalvozaAnalyticsEvent>,
    private val repository: DalvozaAnalyticsRepository
) : (DeviceRegistrationIdentifiers) -> a_2 {

    /**
     * Event parameters are parsed back from their stored JSON text, and dates are formatted with
     * the repository's formatter, which is fetched per event.
     */
    override fun invoke(ids: DeviceRegistrationIdentifiers): a_2 {
        val body = AnalyticsUploadBody(
            debug = validateBeforeUpload,
            events = events.map { event ->
                AnalyticsUploadEventBody(
                    eventUuid = event.uuid,
                    eventName = event.name,
                    eventDate = event.eventDate.format(repository.eventDateFormatter.get()),
                    parameters = repository.jsonSerializer.jsonToObject(
                        event.parametersJson,
                        object : TypeToken<i_2>() {}
                    )
                )
            }
        )
        // In validation mode, events are first sent with the debug flag, and the real upload runs
        // only when the response lists no validation errors.
        return if (validateBeforeUpload) {
            val appsflyerId = ids.appsflyerId
            val gaAppInstanceId = ids.platformAnalyticsAppInstanceId
            SingleFlatMapCompletable(
                repository.api.postDeviceEventsValidated(
                    body,
                    appsflyerId,
                    gaAppInstanceId
                ),
                SwitchMapper(3) { response: AnalyticsValidationUploadResponse ->
                    if (response.validation.errors.isEmpty()) {
                        // The debug flag is stripped so this second post is the real upload of the
                        // same events.
                        repository.api.postDeviceEvents(
                            AnalyticsUploadBody.withoutDebug(body),
                            appsflyerId,
                            gaAppInstanceId
                        )
                    } else {
                        // Any validation error fails the completable, so nothing is uploaded
                        // without debug.
                        a_2.f(IllegalArgumentException("Validation have not passed!"))
                    }
                }
            )
        } else {
            repository.api.postDeviceEvents(
                body,
                ids.appsflyerId,
                ids.platformAnalyticsAppInstanceId
            )
        }
    }
}
