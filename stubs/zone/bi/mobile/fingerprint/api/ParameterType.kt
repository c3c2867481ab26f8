/*
 * Lists four kinds of device parameter.
 */
package zone.bi.mobile.fingerprint.api

/**
 * Stands for the device fingerprint SDK (BI.ZONE; not served by Maven Central): the kinds of
 * device parameter that a collector reports, only those the app's collectors name.
 */
enum class ParameterType {
    DEVICE_MODEL,
    IPV6_ADDRESS,
    TIMEZONE_OFFSET,
    LOCATION_STATE
}
