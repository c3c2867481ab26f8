/*
 * Exposes the base URL plus hooks that request code calls, for example while adding headers.
 */
package ru.dalvoza.data.network

interface NetworkSettings {
    val baseUrl: String
    fun onClientIdRequested()
    fun reset()
    fun onRegionApplied()
    fun onCompanyApplied()

    fun onClientTypeApplied()
}
