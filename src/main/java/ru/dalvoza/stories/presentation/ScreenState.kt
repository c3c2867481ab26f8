/*
 * What the stories screen can render: an error with a retry callback, a loading marker, or banners
 * with their interaction callbacks.
 */
package ru.dalvoza.stories.presentation

import kotlinx.collections.immutable.ImmutableList

sealed interface ScreenState {

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : ScreenState

    object Loading : ScreenState

    /**
     * selectedIndex is a position in banners, or -1 when the selected banner is absent.
     */
    data class Ready(
        val selectedIndex: Int,
        val banners: ImmutableList<Banner>,
        val onHistoryAddId: (id: String) -> Unit,
        val onComplete: () -> Unit,
        val onBannerClick: (id: String) -> Unit,
    ) : ScreenState
}
