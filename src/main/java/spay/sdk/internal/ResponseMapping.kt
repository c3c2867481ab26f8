/*
 * Turns a Retrofit answer into its typed body while tracking the outcome as a metric, and hands
 * the cards DTO to the domain layer.
 */
package spay.sdk.internal

import app.di3.Titled
import retrofit2.Response
import spay.sdk.data.dto.response.ListOfCardsResponseBodyDto
import spay.sdk.domain.model.response.ListOfCardsResponseBody

/**
 * The content of a successful gateway answer as T, with the answer's metric: successAction when
 * the body is a T, else failAction and an exception.
 */
internal inline fun <reified T : Any> Response<out Any>.handleResponse(
    metricUtil: MetricUtil,
    successAction: Titled,
    failAction: Titled,
    view: AnalyticsScreen2,
): T {
    val content = body()
    // T is non-null, so a missing body, as in a 204 answer, fails this check and takes the failure
    // path with that HTTP code.
    if (content is T) {
        metricUtil.track(successAction, view, ScreenSource.RS_GOOD)
        return content
    }
    metricUtil.track(failAction, view, ScreenSource.RS_FAIL, errorCode = code())
    throw IllegalStateException("Unexpected answer: ${T::class.java.simpleName} expected")
}

/** The cards of a gateway answer, which is read straight into the domain model. */
internal fun ListOfCardsResponseBodyDto.toModel(): ListOfCardsResponseBody = this
