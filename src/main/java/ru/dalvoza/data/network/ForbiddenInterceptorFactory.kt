/*
 * Dagger factory that builds a new ForbiddenInterceptor on each get(), taking the JsonSerializer
 * from its provider at that moment.
 */
package ru.dalvoza.data.network

import dagger.internal.Factory
import javax.inject.Provider
import serialization.JsonSerializer

internal class ForbiddenInterceptorFactory(jsonSerializer: Provider<JsonSerializer>) :
    Factory<ForbiddenInterceptor> {
    private val jsonSerializer: Provider<JsonSerializer> = jsonSerializer

    override fun get() = ForbiddenInterceptor(
        jsonSerializer.get()
    )
}
