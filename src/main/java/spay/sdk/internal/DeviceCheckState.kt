/*
 * Device check result; a failure keeps unmet parameters as ordered key-value pairs.
 */
package spay.sdk.internal

public sealed class DeviceCheckState {

    public object Passed : DeviceCheckState()

    public data class DeviceFailedCheck(val notPassedDeviceParams: LinkedHashMap<String, String>) :
        DeviceCheckState()
}
