package ru.dalvoza.presentation.promotion.promocode.info.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow

/**
 * The screen exposes state to render and one-off outputs that the host turns into navigation or
 * dismissal.
 */
interface PromocodeInfoViewModel {
    val states: Value<ScreenState>
    val events: Flow<Output>

    sealed interface Output {
        object Close : Output
        data class Terms(val terms: String) : Output
        data class PromotionProducts(val promotionId: String) : Output
    }
}
