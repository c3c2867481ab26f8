package ru.rustore.sdk.core.exception

/**
 * Stand-in for the RuStore SDK's base exception (the RuStore SDK is not served on Maven Central):
 * the review errors of the app derive from it.
 */
open class RuStoreException(message: String) : RuntimeException(message)
