/*
 * Wraps one callback so it can act as an Rx Function that returns the callback's result, or as a
 * Consumer that drops it.
 */
package ru.dalvoza.presentation.base.arch.view.visibility_aware

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class CallbackAdapter(val kind: Int, val callback: (Any?) -> Any?) : Function<Any?, Any?>, Consumer<Any?> {
    override fun apply(it: Any): Any? = callback(it)

    override fun accept(it: Any?) {
        callback(it)
    }
}
