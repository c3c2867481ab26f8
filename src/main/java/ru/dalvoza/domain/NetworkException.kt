/*
 * Base unchecked exception for network failures, which subclasses make more specific.
 */
package ru.dalvoza.domain

open class NetworkException(message: String) : RuntimeException(message)
