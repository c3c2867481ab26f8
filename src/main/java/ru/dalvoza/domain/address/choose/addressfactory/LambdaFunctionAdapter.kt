/*
 * Wraps one Kotlin lambda so RxJava can use it as a Consumer that drops the result, or as a
 * Function yielding FullAddressInfo.
 */
package ru.dalvoza.domain.address.choose.addressfactory

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.dalvoza.domain.order.FullAddressInfo

class LambdaFunctionAdapter<T : Any>(val function: ((param: T) -> Any?))
    : Function<T, FullAddressInfo>, Consumer<T> {

    override fun accept(value: T) {
        function.invoke(value)
    }

    override fun apply(value: T): FullAddressInfo {
        // The cast fails at runtime unless the lambda returns a FullAddressInfo.
        return function.invoke(value) as FullAddressInfo
    }
}
