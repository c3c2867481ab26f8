package ru.dalvoza.data.cart

import io.reactivex.functions.Function as e_2
import io.reactivex.functions.Consumer as f_2

/**
 * Adapts a Kotlin function to the Rx consumer and function interfaces.
 */
internal class ListenerAdapter(
    private val listener: (Any) -> Any?,
) : f_2<Any>, e_2<Any, Any> {
    override fun accept(id: Any) {
        listener(id)
    }

    /**
     * The cast throws if the listener returns anything other than a Publisher.
     */
    override fun apply(t: Any): Any = listener(t) as org.reactivestreams.Publisher<*>
}
