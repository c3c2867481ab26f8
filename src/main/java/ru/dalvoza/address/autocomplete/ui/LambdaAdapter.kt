/*
 * Lets one (Any?) -> Any? handler serve as an RxJava Consumer, Function and Predicate. apply and
 * test cast the handler's result to ObservableSource or Boolean, so any other result type throws
 * ClassCastException.
 */
package ru.dalvoza.address.autocomplete.ui

import io.reactivex.functions.Consumer as e_2
import io.reactivex.functions.Function as f_2
import io.reactivex.functions.Predicate as h_2
import io.reactivex.ObservableSource as o_2

class LambdaAdapter(
    val handler: (Any?) -> Any?,
) : e_2<Any?>, f_2<Any, o_2<*>>, h_2<Any> {
    override fun apply(value: Any): o_2<*> {
        return handler(value) as o_2<*>
    }

    override fun accept(value: Any?) {
        handler(value)
    }

    override fun test(value: Any): Boolean {
        return handler(value) as Boolean
    }
}
