/*
 * Describes what the detail screen shows: loading, an error with a retry callback, or a shop with
 * its action callbacks.
 */
package ru.dalvoza.detail.presentation

import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.promotion.Promotion
import ru.dalvoza.domain.shop.Shop

sealed interface ViewState {
    data object Loading : ViewState
    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : ViewState

    /**
     * onPhotoClicked takes a list of scaled images and an Int, and onPromotionClicked takes a
     * Promotion. The other callbacks take no arguments.
     */
    data class Ready(
        val shop: Shop,
        val onPhotoClicked: (List<ScaledImage>, Int) -> Unit,
        val onPromotionClicked: (Promotion) -> Unit,
        val onHowToGet: () -> Unit,
        val onMakeRoute: () -> Unit,
        val onShare: () -> Unit,
    ) : ViewState
}
