/*
 * Nothing here ties estimatedLength to the bytes that are actually written.
 */
package ru.dalvoza.data.network

/** A request body that can tell its length ahead, before it is written (e.g. to show progress). */
internal interface LengthAwareRequestBody {
    fun estimatedLength(): Long
}
