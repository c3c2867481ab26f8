/*
 * Pairs a device security flag with an insertion-ordered map of parameters.
 */
package app.di3

data class DeviceCheckResult(
    val isSecure: Boolean,
    val notSuccessParams: LinkedHashMap<*, *>
)
