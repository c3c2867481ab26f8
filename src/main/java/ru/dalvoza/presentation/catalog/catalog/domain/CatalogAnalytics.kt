/*
 * Wraps one EventTracker, exposed as the public analytics property.
 */
package ru.dalvoza.presentation.catalog.catalog.domain

import ru.dalvoza.analytics.EventTracker

class CatalogAnalytics(
    val analytics: EventTracker
)
