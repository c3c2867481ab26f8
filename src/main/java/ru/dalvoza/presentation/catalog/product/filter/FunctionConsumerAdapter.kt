/*
 * Wraps a single Kotlin lambda so it can be passed to RxJava as either a Function or a Consumer.
 * apply calls f and casts the result according to type: 0 casts to SearchEvent.AddressFromMap and
 * any other value casts to SearchState, so a result of another class throws ClassCastException.
 * accept calls f for every type and discards what it returns, so type only affects apply.
 */
package ru.dalvoza.presentation.catalog.product.filter

import app.search.SearchEvent
import app.search.SearchState
import io.reactivex.functions.Function as e_2
import io.reactivex.functions.Consumer as f_2
import kotlin.jvm.functions.Function1 as l_2

// Each type value stands for one wrapped lambda; all of them forward to f
class FunctionConsumerAdapter(
    val type: Int,
    val f: l_2<Any?, Any?>,
) : f_2<Any?>, e_2<Any, Any?> {
    /**
     * The casts are nullable, so a null from f passes through; for example, type 2 with a
     * SearchState result returns that object unchanged.
     */
    override fun apply(t: Any): Any? = when (type) {
        0 -> f.invoke(t) as SearchEvent.AddressFromMap?
        1 -> f.invoke(t) as SearchState?
        else -> f.invoke(t) as SearchState?
    }

    /**
     * Every branch makes the same call, so any int, including values above 21, just invokes f with
     * t.
     */
    override fun accept(t: Any?) {
        when (type) {
            0 ->
                f.invoke(t)
            1 ->
                f.invoke(t)
            2 ->
                f.invoke(t)
            3 ->
                f.invoke(t)
            4 ->
                f.invoke(t)
            5 ->
                f.invoke(t)
            6 ->
                f.invoke(t)
            7 ->
                f.invoke(t)
            8 ->
                f.invoke(t)
            9 ->
                f.invoke(t)
            10 ->
                f.invoke(t)
            11 ->
                f.invoke(t)
            12 ->
                f.invoke(t)
            13 ->
                f.invoke(t)
            14 ->
                f.invoke(t)
            15 ->
                f.invoke(t)
            16 ->
                f.invoke(t)
            17 ->
                f.invoke(t)
            18 ->
                f.invoke(t)
            19 ->
                f.invoke(t)
            20 ->
                f.invoke(t)
            21 ->
                f.invoke(t)
            else ->
                f.invoke(t)
        }
    }
}
