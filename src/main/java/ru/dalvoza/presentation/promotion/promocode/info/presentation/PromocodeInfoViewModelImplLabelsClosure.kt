/*
 * Turns each store label into a flow of view model outputs. The Init label becomes a one-element
 * flow that emits Close, which then reaches events through flatMapLatest.
 */
package ru.dalvoza.presentation.promotion.promocode.info.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStore

// Maps a store label to the outputs it produces.
internal class PromocodeInfoViewModelImplLabelsClosure :
    suspend (PromocodeInfoStore.Label) -> Flow<PromocodeInfoViewModel.Output> {
    override suspend fun invoke(label: PromocodeInfoStore.Label): Flow<PromocodeInfoViewModel.Output> =
        when (label) {
            PromocodeInfoStore.Label.Init -> listOf(PromocodeInfoViewModel.Output.Close).asFlow()
        }
}
