/*
 * Lets one untyped function serve either as an RxJava mapper whose result is cast to String, or as
 * a consumer that ignores the result.
 */
package ru.dalvoza.presentation.choose.search

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class StringFunctionAdapter(
    private val function: Function1<Any, Any>
) : Function<Any, String>, Consumer<Any> {

    override fun apply(t: Any) = function(t) as String

    override fun accept(t: Any) {
        function(t)
    }
}
