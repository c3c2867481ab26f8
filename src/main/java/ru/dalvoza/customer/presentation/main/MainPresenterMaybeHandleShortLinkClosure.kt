/*
 * Handles a resolved short link when the request has a name that parses as a Uri; a null name does
 * nothing. It saves a DALVOZA attribution with the given creation time, a fresh random id and the
 * params without null values. It then triggers device registration and passes the link to the
 * navigation notificator as a deep link.
 */
package ru.dalvoza.customer.presentation.main

import java.util.UUID
import android.net.Uri
import org.threeten.bp.ZonedDateTime
import ru.dalvoza.domain.registration.AnalyticsRequest
import ru.dalvoza.domain.registration.Attribution
import ru.dalvoza.domain.registration.AttributionType

class MainPresenterMaybeHandleShortLinkClosure(
    private val presenter: MainPresenter,
    private val created: ZonedDateTime
) : (AnalyticsRequest) -> Unit {
    override fun invoke(request: AnalyticsRequest) {
        request.name?.let(Uri::parse)?.let { deepLink ->
            presenter.saveAttribution.saveAttribution(
                Attribution(
                    AttributionType.DALVOZA,
                    created,
                    UUID.randomUUID().toString(),
                    request.params.filterValues { it != null }.mapValues { it.value.orEmpty() }
                )
            )

            presenter.triggerDeviceRegistration()

            presenter.navigationNotificator.handleDeepLink(deepLink, null)
        }
    }
}
