/*
 * Lets one untyped lambda act as an RxJava Function or Consumer.
 */
package ru.dalvoza.order.payment.new_screen.domain

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.SingleSource

class LambdaFunctionWrapper(private val lambda: (Any?) -> Any?) : Function<Any, Any>, Consumer<Any?> {

    override fun apply(value: Any): Any {
        // Only the raw SingleSource type is checked; any other result throws.
        return lambda.invoke(value) as SingleSource<Any?>
    }

    override fun accept(value: Any?) {
        lambda.invoke(value)
    }
}
