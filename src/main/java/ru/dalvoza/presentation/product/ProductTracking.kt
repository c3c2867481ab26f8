package ru.dalvoza.presentation.product

import ru.dalvoza.analytics.EventTracker

/**
 * Holds the event tracker; declares no members yet.
 */
class ProductTracking(
        val tracker: EventTracker
) {



}
