/*
 * Adapts a Kotlin function to RxJava's Function and Consumer interfaces. apply returns the
 * function's result cast according to kind, while accept calls the function and drops its result.
 */
package ru.dalvoza.presentation.product

import io.reactivex.functions.Consumer as e_2
import io.reactivex.functions.Function as f_2
import ru.dalvoza.domain.cart.ProductAvailability as Availability
import ru.dalvoza.domain.catalog.Product

// kind selects the result type expected from the wrapped function.
class SwitchFunctionWrapper<T : Any>(private val kind: Int, private val function: Function1<T, *>) : f_2<T, Any>, e_2<T> {

    /**
     * kind 0 expects a Product, 1 a List whose element type goes unchecked at runtime, and any
     * other value a CompletableSource. A mismatch throws ClassCastException.
     */
    override fun apply(t: T): Any {
        if (kind == 0) {
            return function.invoke(t) as Product
        }
        if (kind == 1) {
            return function.invoke(t) as List<Availability>
        }
        return function.invoke(t) as io.reactivex.CompletableSource
    }

    override fun accept(t: T) {
        if (kind == 0) {
            function.invoke(t)
        } else {
            function.invoke(t)
        }
    }
}
