/*
 * RxJava Function whose branch depends on target: 0 reports t as an error and returns kind as a
 * fallback Employee, and any other value calls kind with t to get a SingleSource.
 */
package ru.dalvoza.presentation.profile.employee

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import logging.ErrorReporter
import ru.dalvoza.domain.profile.employee.Employee

class EmployeeErrorMapper(val kind:Any, val target:Int): Function<Any, Any>{
    override fun apply(t: Any): Any {
        when(target){
            0 -> {
                val employee = kind as Employee
                ErrorReporter.report(t as Throwable)
                return employee
            }
            else-> {
                @Suppress("UNCHECKED_CAST")
                return (kind as Function1<Any, SingleSource<*>>)(t)
            }
        }
    }
}
