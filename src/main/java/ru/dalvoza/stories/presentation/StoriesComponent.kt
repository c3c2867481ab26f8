/*
 * The contract of a stories screen: observable screen state, a flow of one-off outputs such as
 * exit or a banner click, and disposal.
 */
package ru.dalvoza.stories.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow
import ru.dalvoza.domain.promotion.Banner as BannerEntity

interface StoriesComponent {

    val state: Value<ScreenState>
    val labels: Flow<Output>
    fun dispose()

    sealed interface Output {
        data object Exit : Output
        data class OnBannerClick(val banner: BannerEntity) : Output
    }
}
