/*
 * Maps each store state to a screen state. Loading passes straight through, and an error is
 * wrapped with retry wired to the view model. A ready state sorts the banners, converts each into
 * a video or image slide, and binds callbacks that send intents to the view model's store or emit
 * outputs on its events.
 */
package ru.dalvoza.stories.presentation

import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.promotion.Banner as BannerEntity
import ru.dalvoza.stories.domain.StoriesStore

internal class StoriesViewModelImplScreenStatesClosure(private val viewModel: StoriesViewModelImpl) :
    (StoriesStore.State) -> ScreenState {
    override fun invoke(state: StoriesStore.State): ScreenState =
        when (state) {
            is StoriesStore.State.Loading -> ScreenState.Loading

            is StoriesStore.State.Error -> ScreenState.Error(
                error = state.error,
                onRetryClick = viewModel::onRetryClick,
            )

            is StoriesStore.State.Ready -> {
                // The comparator is given the whole store state, not just the banners;
                // selectedIndex is looked up in this sorted list, so it is -1 when selectedBanner
                // is not among them.
                val sortedBanners: List<BannerEntity> =
                    state.banners
                        .sortedWith(BannerComparator<BannerEntity>(state))
                ScreenState.Ready(
                    selectedIndex = sortedBanners
                        .indexOf(state.selectedBanner),
                    banners = sortedBanners
                        .map { banner ->
                            val video: String? = banner.image.video
                            // A non-empty video URL makes a video slide; a null or empty one falls
                            // back to the image, whose duration is the content position as a Long,
                            // or 3000 when content or position is null.
                            when {
                                !video.isNullOrEmpty() ->
                                    Banner.Video(
                                        id = banner.id,
                                        url = video,
                                        buttonName = banner.content?.name?.name,
                                    )

                                else -> Banner.Image(
                                    id = banner.id,
                                    buttonName = banner.content?.name?.name,
                                    image = banner.image,
                                    duration = banner.content?.position?.toLong() ?: 3000L,
                                )
                            }
                        }.toImmutableList(),
                    onHistoryAddId = { id -> viewModel.store.accept(StoriesStore.Intent.AddToHistory(id)) },
                    onComplete = { viewModel.events.tryEmit(StoriesComponent.Output.Exit) },
                    onBannerClick = { id ->
                        state.banners.firstOrNull { it.id == id }?.let {
                            // The handler searches the unsorted store banners by id and emits
                            // nothing when no id matches; tryEmit does not suspend.
                            viewModel.events.tryEmit(
                                StoriesComponent.Output.OnBannerClick(it),
                            )
                        }
                    },
                )
            }
        }
}
