/*
 * UI-facing contract: one-off navigation outputs arrive on events, and the current screen state is
 * read from states.
 */
package ru.dalvoza.presentation.promotion.promocode.info.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow

interface PromocodeInfoViewModel {
    val events: Flow<Output>
    val states: Value<ScreenState>

    sealed interface Output {
        data class Terms(val terms: String) : Output
        object Close : Output
        data class PromotionProducts(val promotionId: String) : Output
    }
}
