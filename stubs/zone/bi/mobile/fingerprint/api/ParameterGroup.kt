/*
 * Bundles four parameter kinds into one set.
 */
package zone.bi.mobile.fingerprint.api

/**
 * Stands for the device fingerprint SDK's (BI.ZONE; not served by Maven Central) named sets of
 * parameter kinds, only the one the app asks for: the basic kinds with the device's location.
 */
enum class ParameterGroup(vararg val parameterTypes: ParameterType) {
    MIX_BASIC_WITH_COORD(
        ParameterType.DEVICE_MODEL,
        ParameterType.IPV6_ADDRESS,
        ParameterType.TIMEZONE_OFFSET,
        ParameterType.LOCATION_STATE,
    ),
}
