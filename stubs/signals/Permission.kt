package signals

import android.Manifest

/**
 * Stands for the device fingerprint SDK's permission names: [value] is the Android permission.
 */
enum class Permission(private val permission: String) {
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION);

    fun value(): String = permission
}
