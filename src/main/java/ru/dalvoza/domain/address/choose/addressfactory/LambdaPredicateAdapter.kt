/*
 * Wraps one Kotlin lambda so RxJava can use it as a Consumer, a Function returning a MaybeSource,
 * or a Predicate, casting the result per role.
 */
package ru.dalvoza.domain.address.choose.addressfactory

import io.reactivex.MaybeSource as ReactiveSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class LambdaPredicateAdapter<T : Any>(val function: (param: T) -> Any?) : Consumer<T>, Function<T, ReactiveSource<*>>, Predicate<T> {

    override fun accept(value: T) {
        function.invoke(value)
    }

    override fun apply(value: T): ReactiveSource<*> {
        return function.invoke(value) as ReactiveSource<*>
    }

    /**
     * The lambda must return a Boolean here, or the cast fails.
     */
    override fun test(t: T): Boolean = function.invoke(t) as Boolean
}
