package signals

/**
 * Stands for the device fingerprint SDK's error of a parameter that could not be collected.
 */
class CollectionException @JvmOverloads constructor(message: String?, cause: Throwable? = null) : Exception(message, cause)
