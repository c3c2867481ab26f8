/*
 * Adapts a Kotlin (Any) -> Unit function to an RxJava Consumer by calling it on each item.
 */
package ru.dalvoza.presentation.profile.employee

import io.reactivex.functions.Consumer

class FunctionConsumer(val function: Function1<Any, Unit>) : Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
