/*
 * Wraps a Kotlin function as an RxJava Consumer and passes each accepted value to it unchanged.
 */
package ru.dalvoza.presentation.product

import io.reactivex.functions.Consumer

class ConsumerAdapter(val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(u: Any?) {
        function.invoke(u)
    }
}
