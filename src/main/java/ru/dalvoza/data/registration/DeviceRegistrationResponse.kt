package ru.dalvoza.data.registration

import com.google.gson.annotations.SerializedName

/**
 * The returned id is the path id used by the per-device endpoints.
 */
class DeviceRegistrationResponse(
    /**
     * Device ID that backend assigned to the registered device
     */
    @SerializedName("id")
    val id: String
)
