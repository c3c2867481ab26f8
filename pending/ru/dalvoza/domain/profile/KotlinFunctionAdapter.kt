package ru.dalvoza.domain.profile

class KotlinFunctionAdapter(private val function: (Any?) -> Any?) :
        ci.f_2<Any, Double>,
        ci.h_2<Any>,
        ci.e_2<Any?> {

    override fun apply(t: Any): Double {
        // Throws ClassCastException if the function returns anything but a Double.
        return function(t) as Double
    }

    override fun test(t: Any): Boolean {
        // Throws ClassCastException unless the function returns a Boolean.
        return function(t) as Boolean
    }

    override fun b(t: Any?) {
        function(t)
    }
}
