package wq

/**
 * A check that the device's location settings allow the request; alwaysShow asks the user even
 * when the setting was turned down before.
 */
data class LocationSettingsRequest(
    val requestDetails: LocationRequestDetails,
    val alwaysShow: Boolean = true
)
