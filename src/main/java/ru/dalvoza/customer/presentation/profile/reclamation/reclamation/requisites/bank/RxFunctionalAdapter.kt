/*
 * Wraps one Kotlin function so it can serve as an RxJava Function, Consumer or Predicate. Function
 * casts the result to SingleSource and Predicate casts it to Boolean, so any other result throws
 * ClassCastException, while Consumer discards the result.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class RxFunctionalAdapter(
    private val function: (Any?) -> Any?
) : Function<Any, Any>, Consumer<Any?>, Predicate<Any> {
    override fun apply(t: Any): Any {
        return function.invoke(t) as SingleSource<*>
    }

    override fun accept(t: Any?) {
        function.invoke(t)
    }

    override fun test(t: Any): Boolean {
        return function.invoke(t) as Boolean
    }

}
