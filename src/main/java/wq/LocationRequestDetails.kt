package wq

/**
 * A request for location updates: intervals in milliseconds and the priority.
 */
data class LocationRequestDetails(
    val interval: Long = 10_000L,
    val fastestInterval: Long = 5_000L,
    val priority: RequestPriority = RequestPriority.HIGH_ACCURACY
)
