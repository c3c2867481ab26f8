package ru.dalvoza.analytics.configuration

import ci.e_2
import ci.f_2

// Every kind forwards its argument to the same callback.
class ConfigurationSwitchMapper<T, R>(val kind: Int, val callback: (T) -> R) : f_2<T, R>, e_2<T> {
    override fun apply(t: T): R = callback(t)

    /**
     * The result of the callback is discarded here, so kind has no effect on behaviour.
     */
    override fun b(t: T) {
        callback(t)
    }
}
