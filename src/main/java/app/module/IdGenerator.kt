/*
 * Makes a new random UUID string, 36 characters with hyphens, on each call.
 */
package app.module

import java.util.UUID

/**
 * Gives a new random unique id on every call.
 */
class IdGenerator {
    /**
     * Nothing is cached, so two calls give different ids.
     */
    fun get(): String = UUID.randomUUID().toString()
}
