/*
 * Two UI states, Preloaded and Ready, each carrying the shop plus the callbacks the screen calls
 * to build a route or to open photos at a position.
 */
package ru.dalvoza.shops.dialogs.route.presentation

import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.Shop

sealed interface HowToGetScreenState {
    data class Preloaded(
        val shop: Shop,
        val onMakeRoute: () -> Unit,
        val onPhotoClicked: (List<ScaledImage>, Int) -> Unit
    ) : HowToGetScreenState

    data class Ready(
        val shop: Shop,
        val onMakeRoute: () -> Unit,
        val onPhotoClicked: (List<ScaledImage>, Int) -> Unit
    ) : HowToGetScreenState
}
