/*
 * Wraps a Kotlin function as an RxJava Consumer and passes each accepted value to it.
 */
package ru.dalvoza.shops

import io.reactivex.functions.Consumer as e_2

class ConsumerAdapter<T>(private val function: (T) -> Unit) : e_2<T> {
    override fun accept(t: T) {
        function(t)
    }
}
