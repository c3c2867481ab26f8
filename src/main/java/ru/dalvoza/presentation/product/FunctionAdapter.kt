/*
 * Wraps a Kotlin function as an RxJava Function that returns whatever the function returns.
 */
package ru.dalvoza.presentation.product

import io.reactivex.functions.Function

class FunctionAdapter(val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(u: Any) = function.invoke(u)
}
