package ru.dalvoza.region.select

// Every kind forwards to the same function
class FunctionMapper(val kind: Int, val function: (Any?) -> Any?) :
    io.reactivex.functions.Function<Any?, Any?> {
    /**
     * kind is never read; every call goes straight to function, whatever kind holds.
     */
    override fun apply(t: Any): Any? = function(t)
}
