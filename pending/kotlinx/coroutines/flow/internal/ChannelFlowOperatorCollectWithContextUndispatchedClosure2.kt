package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Передаёт сборщик в flowCollect оператора, уже внутри нового контекста.
internal class ChannelFlowOperatorCollectWithContextUndispatchedClosure2(
    val operator: ChannelFlowOperator<Any?, Any?>
) : suspend (FlowCollector<Any?>) -> Unit {
    /**
     * Called inside the new context, so the operator's own collection runs there.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        operator.flowCollect(collector)
    }
}
