package ru.dalvoza.presentation.promotion.promocode.info.presentation

import kotlinx.coroutines.flow.Flow

internal interface PromocodeInfoViewModel {
    val events: Flow<Output>
    val states: Flow<ScreenState>

    sealed interface Output {
        // terms carries the promotion id, as sent by onTermsClick.
        class Terms(val terms: String) : Output
        object Close : Output
        class PromotionProducts(val promotionId: String) : Output
    }
}
