/*
 * An RxJava Action that logs, at info level through the uploader's logger, the size of the event
 * list it was built with.
 */
package ru.dalvoza.analytics.domain

import io.reactivex.functions.Action
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsEvent

class EventLogRunnable(
    private val uploader: UploadAnalyticsAndEraseLocalEvents,
    private val events: List<DalvozaAnalyticsEvent>
): Action {
    override fun run() {
        uploader.logger.i("Sent ${events.size} analytic events to server successfully.")
    }
}
