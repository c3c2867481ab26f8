/*
 * Wraps one Kotlin function so RxJava can use it both as a mapping Function and as a Consumer.
 */
package ru.dalvoza.data.shop

import io.reactivex.functions.Function as f_2
import io.reactivex.functions.Consumer as e_2

public class FunctionConsumerAdapter(function: Function1<Any, Any>) : f_2<Any, Any>,
    e_2<Any> {
    public val function: Function1<Any, Any> = function

    public override fun accept(p0: Any) {
        // accept ignores the function's return value.
        function.invoke(p0)
    }

    /**
     * The result is cast to List, so the function must return a list here.
     */
    public override fun apply(p0: Any): Any = function.invoke(p0) as List<*>
}
