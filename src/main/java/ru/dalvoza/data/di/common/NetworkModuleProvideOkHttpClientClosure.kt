/*
 * Function object that sends a message to each listener in the forbidden-listener registry, in the
 * registry's iteration order.
 */
package ru.dalvoza.data.di.common

internal class NetworkModuleProvideOkHttpClientClosure(private val forbiddenSubscriber: ForbiddenListenerRegistry) : (String) -> Unit {
    override fun invoke(msg: String) {
        forbiddenSubscriber.listeners.forEach { it(msg) }
    }
}
