/*
 * Wraps an untyped function for use as an RxJava mapper or consumer, choosing the cast for mapper
 * results by an integer kind fixed at construction.
 */
package ru.dalvoza.presentation.choose.search

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.dalvoza.domain.order.FullAddressInfo
import io.reactivex.ObservableSource as s_2

class IndexedLambdaAdapter(
    private val kind: Int,
    private val function: (Any) -> Any?
) : Function<Any, Any>, Consumer<Any> {
    // Kind 0 yields an address, every other kind a reactive source
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> function(t) as FullAddressInfo
            else -> function(t) as s_2<*>
        }
    }

    /**
     * As a consumer the result is ignored, so the kind has no effect here.
     */
    override fun accept(t: Any) {
        function(t)
    }
}
