/*
 * Emits null twice into the given collector, then returns.
 */
package spay.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class EmitNullBnplLambda {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        repeat(2) { collector.emit(null) }
    }
}
