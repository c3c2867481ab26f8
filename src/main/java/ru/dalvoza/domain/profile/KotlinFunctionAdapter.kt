/*
 * Lets one Kotlin function act as an RxJava Function, Predicate or Consumer. apply and test cast
 * the result to Double or Boolean, and any other type throws ClassCastException.
 */
package ru.dalvoza.domain.profile

class KotlinFunctionAdapter(private val function: (Any?) -> Any?) :
        io.reactivex.functions.Function<Any, Double>,
        io.reactivex.functions.Predicate<Any>,
        io.reactivex.functions.Consumer<Any?> {

    override fun apply(t: Any): Double {
        return function(t) as Double
    }

    override fun test(t: Any): Boolean {
        return function(t) as Boolean
    }

    override fun accept(t: Any?) {
        function(t)
    }
}
