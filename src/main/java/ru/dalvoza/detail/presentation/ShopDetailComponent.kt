package ru.dalvoza.detail.presentation

import com.arkivanov.decompose.value.Value
import geo.GeoPoint
import kotlinx.coroutines.flow.Flow
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.Shop

/**
 * Screen contract: state is read from screenStates, and one-off navigation and UI actions arrive
 * on intents.
 */
interface ShopDetailComponent {
    val screenStates: Value<ViewState>
    val intents: Flow<ShopDetailIntent>

    fun exit()

    /**
     * Emits MakeRoute only when the store state is Ready; otherwise the call does nothing.
     */
    fun makeRoute()

    /**
     * One-shot actions for the host to handle; Exit is emitted by exit() and MakeRoute by
     * makeRoute().
     */
    sealed interface ShopDetailIntent {
        /** Выход с экрана. */
        data object Exit : ShopDetailIntent

        /** Как добраться до магазина. */
        data class HowToGet(val shop: Shop) : ShopDetailIntent

        /** Проложить маршрут до магазина от указанной точки. */
        data class MakeRoute(val shop: Shop, val location: GeoPoint) : ShopDetailIntent

        /** Поделиться магазином. */
        data class Share(val shop: Shop) : ShopDetailIntent

        /** Открыть акцию. */
        data class Promotion(val promotion: ru.dalvoza.domain.promotion.Promotion) : ShopDetailIntent

        /** Открыть фотографии, начиная с указанной позиции. */
        data class OpenPhotos(val photos: List<ScaledImage>, val position: Int) : ShopDetailIntent
    }
}
