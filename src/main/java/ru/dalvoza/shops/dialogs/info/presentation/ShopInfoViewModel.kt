/*
 * Defines the contract for the shop info bottom sheet: screen state is exposed as a Decompose
 * Value for rendering, and one-off user intents arrive as a Flow of events, which ShopInfoFragment
 * turns into navigation, photo preview or clipboard actions.
 */
package ru.dalvoza.shops.dialogs.info.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.shop.Shop

interface ShopInfoViewModel {

    fun state(): Value<ShopInfoScreenState>

    fun events(): Flow<ShopInfoEvent>

    sealed interface ShopInfoEvent {

        data class OnShop(val shop: Shop) : ShopInfoEvent

        data class HowToGetThere(val shop: Shop) : ShopInfoEvent

        data class MakeRoute(val shop: Shop) : ShopInfoEvent

        // The fragment passes position as the starting item of the photo preview built from
        // photos.
        data class OnPhoto(val photos: List<ScaledImage>, val position: Int) : ShopInfoEvent

        data class CopyPromocode(val promo: PersonalPromotion, val code: String) : ShopInfoEvent
    }
}
