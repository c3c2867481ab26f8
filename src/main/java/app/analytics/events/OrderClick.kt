package app.analytics.events

/** The cart is refreshed by the customer. */
class OrderClick : AnalyticsEvent()
