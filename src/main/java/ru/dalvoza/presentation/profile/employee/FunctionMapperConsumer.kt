/*
 * Wraps one Kotlin function as both an RxJava Function and a Consumer: apply returns its Employee,
 * and accept calls it and drops the result.
 */
package ru.dalvoza.presentation.profile.employee

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.dalvoza.domain.profile.employee.Employee

class FunctionMapperConsumer(val function: Function1<Any, Employee>) : Function<Any, Employee>, Consumer<Any> {
    override fun apply(t: Any) = function(t)
    override fun accept(t: Any) {
        function(t)
    }
}
