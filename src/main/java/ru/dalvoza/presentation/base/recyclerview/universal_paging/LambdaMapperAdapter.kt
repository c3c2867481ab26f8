/*
 * Lets a plain lambda act as both an RxJava Function and a Consumer; apply casts the lambda's
 * result to SingleSource, so the lambda must return one.
 */
package ru.dalvoza.presentation.base.recyclerview.universal_paging

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.SingleSource as z_2

class LambdaMapperAdapter<T : Any>(
    private val function: (T) -> Any
) : Function<T, z_2<*>>, Consumer<T> {

    override fun apply(t: T): z_2<*> = function(t) as z_2<*>

    override fun accept(t: T) {
        function(t)
    }
}
