/*
 * Adapts an untyped Kotlin function to RxJava as both a Function and a Consumer.
 */
package ru.dalvoza.presentation.profile.employee

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.dalvoza.presentation.model.PromotionModel

@Suppress("UNCHECKED_CAST")
class SwitchMapperConsumer(val kind:Int, val function: Function1<*, *>): Consumer<Any>,
    Function<Any, Any> {
    /**
     * Calls the function and casts its result by kind: 0 expects a PromotionModel and other values
     * a SingleSource. A mismatch throws ClassCastException.
     */
    override fun apply(t: Any): Any {
        return when(kind){
            0 -> {
                (function as (Any) -> Any?)(t) as PromotionModel
            }
            else -> {
                (function as (Any) -> Any?)(t) as SingleSource<*>
            }
        }
    }

    /**
     * Both branches do the same thing, calling the function and dropping its result, so kind has
     * no effect here.
     */
    override fun accept(t: Any) {
        when(kind) {
            0 -> {
                (function as (Any) -> Any?)(t)
            }
            else -> {
                (function as (Any) -> Any?)(t)
            }
        }
    }
}
