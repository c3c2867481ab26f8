package ru.dalvoza.analytics.configuration

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Every kind forwards its argument to the same callback.
class ConfigurationSwitchMapper<T : Any, R>(val kind: Int, val callback: (T) -> R) : Function<T, R>, Consumer<T> {
    override fun apply(t: T): R = callback(t)

    /**
     * The result of the callback is discarded here, so kind has no effect on behaviour.
     */
    override fun accept(t: T) {
        callback(t)
    }
}
