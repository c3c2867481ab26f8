package ru.dalvoza.data.order

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Adapts a Kotlin function to both Function and Consumer; kind tells the call sites apart.
class MultiFunction(private val kind: Int, private val function: Function1<Any?, Any?>) :
    Function<Any, Any?>, Consumer<Any?> {
    override fun apply(t: Any): Any? {
        // Every branch calls the same function, so kind does not change the result.
        return when (this.kind) {
            1 -> this.function.invoke(t)
            3 -> this.function.invoke(t)
            else -> this.function.invoke(t)
        }
    }

    /**
     * Calls the function and discards its return value.
     */
    override fun accept(t: Any?) {
        this.function.invoke(t)
    }
}
