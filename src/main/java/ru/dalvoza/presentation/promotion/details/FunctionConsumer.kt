package ru.dalvoza.presentation.promotion.details

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx consumer.
class FunctionConsumer(val function: (Any?) -> Unit) : Consumer<Any?> {
    /**
     * Any value, null included, is forwarded unchanged to the wrapped function.
     */
    override fun accept(result: Any?) = function(result)
}
