/*
 * Wraps an EventTracker in one object with a single read-only property.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain

import ru.dalvoza.analytics.EventTracker

class AnalyticsHolder(
    val analytics: EventTracker,
)
