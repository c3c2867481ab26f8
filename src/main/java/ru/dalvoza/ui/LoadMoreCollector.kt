/*
 * Calls state.loadMoreBonuses() once for each emitted Boolean, whatever its value.
 */
package ru.dalvoza.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.dalvoza.presentation.BonusCardState

class LoadMoreCollector(val state: BonusCardState.Ready) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        state.loadMoreBonuses()
    }
}
