/*
 * Keeps a Ready state and its banner place, so that tapping a story calls onStoriesClick with the
 * tapped banner and the id of the place it belongs to.
 */
package ru.dalvoza.home.ui

import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.home.presentation.HomeState

class HomeScreenHomeContentClosure1x1x3x2(
	private val state: HomeState.Ready,
	private val bannerPlace: BannerPlace,
) : (Banner) -> Unit {
	override fun invoke(banner: Banner) {
		state.onStoriesClick(banner, bannerPlace.id)
	}
}
