package ru.dalvoza.data.registration

import rf.JsonName

/**
 * The returned id is the path id used by the per-device endpoints.
 */
class DeviceRegistrationResponse(
    /**
     * Device ID that backend assigned to the registered device
     */
    @JsonName("id")
    val id: String
)
