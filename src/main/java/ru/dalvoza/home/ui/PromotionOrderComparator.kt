/*
 * Orders banners whose ids are absent from bannerHistoryIds before those present, because
 * compareValues ranks false below true.
 */
package ru.dalvoza.home.ui

import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.home.presentation.HomeState

class PromotionOrderComparator(
	private val state: HomeState.Ready,
) : Comparator<Banner> {
	override fun compare(a: Banner, b: Banner): Int {
		return compareValues(state.bannerHistoryIds.contains(a.id), state.bannerHistoryIds
			.contains(b.id))
	}
}
