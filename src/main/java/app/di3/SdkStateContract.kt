/*
 * Declares a running flag of the SDK's payment flow, with calls to set it, clear it, read it and
 * reset it.
 */
package app.di3

/**
 * Whether the SDK's payment flow is running, and its reset.
 */
internal interface SdkStateContract {
    fun reset()
    fun markActive()
    fun isActive(): Boolean
    fun markInactive()
}
