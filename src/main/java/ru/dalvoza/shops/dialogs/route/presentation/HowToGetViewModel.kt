/*
 * The screen renders screenStates from a Decompose Value, and the host collects intents asking to
 * route to a shop or to open photos at an index.
 */
package ru.dalvoza.shops.dialogs.route.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.Shop

interface HowToGetViewModel {
    val intents: Flow<HowToGetIntent>
    val screenStates: Value<HowToGetScreenState>

    sealed interface HowToGetIntent {
        data class MakeRoute(val shop: Shop) : HowToGetIntent
        data class PhotoClicked(val photos: List<ScaledImage>, val position: Int): HowToGetIntent
    }
}
