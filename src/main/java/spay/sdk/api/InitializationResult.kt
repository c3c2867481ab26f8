/*
 * Reports the SDK's initialization as Success, or as ConfigError carrying the message of what was
 * wrong.
 */
package spay.sdk.api

/**
 * Whether the SDK is ready to pay after its initialization, and why not.
 */
sealed class InitializationResult {
    object Success : InitializationResult()
    data class ConfigError(val message: String) : InitializationResult()
}
