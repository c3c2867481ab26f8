package app.analytics.events

import ru.dalvoza.analytics.constants.ClickedElement

/** A tap on an element of a screen, with what the element refers to. */
data class ClickEvent(
    val element: ClickedElement,
    val context: EventContext
) : AnalyticsEvent()
