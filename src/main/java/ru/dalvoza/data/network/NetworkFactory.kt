/*
 * Dagger factory that creates a new Network on every get(), taking the Context and JsonSerializer
 * from their providers each time, so each instance reads its messages again.
 */
package ru.dalvoza.data.network

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import serialization.JsonSerializer

internal class NetworkFactory(context: Provider<Context>, jsonSerializer: Provider<JsonSerializer>) : Factory<Network> {
    private val contextProvider: Provider<Context> = context
    private val jsonSerializerProvider: Provider<JsonSerializer> = jsonSerializer



    override fun get() = Network(
        contextProvider.get(),
        jsonSerializerProvider.get()
    )
}
