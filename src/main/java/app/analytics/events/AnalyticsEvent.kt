/*
 * Subclasses tied to a screen override view; the others keep its null default.
 */
package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView

/**
 * An event handed to the analytics trackers; the view is the one on which it happened, if any.
 */
abstract class AnalyticsEvent {
    open val view: AnalyticsView?
        get() = null
}
