package ru.dalvoza.region.select

// Every kind forwards to the same function
class ConsumerAdapter(val kind: Int, val function: (Any?) -> Unit) : io.reactivex.functions.Consumer<Any?> {
    /**
     * kind is never read; every call goes straight to function, whatever kind holds.
     */
    override fun accept(t: Any?) = function(t)
}
