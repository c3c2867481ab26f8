/*
 * Renders one row of the home screen's lazy banner list. It takes the BannerPlace at the given
 * index, draws an optional navigation header from its data, then draws one banner composable
 * chosen by the ordinal of the item's type. The state supplies the click callbacks, browsing
 * history, product data and favorites. Each conditional piece sits in its own replaceable group
 * with a distinct key, so Compose can match the slot table when a row changes section type between
 * recompositions.
 */
package ru.dalvoza.home.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.home.presentation.HomeState
import ru.dalvoza.home.ui.banners.FourColumnsSlider
import ru.dalvoza.home.ui.banners.FourColumnsTails
import ru.dalvoza.home.ui.banners.NavigationItemContent
import ru.dalvoza.home.ui.banners.ProductsSlider
import ru.dalvoza.home.ui.banners.SliderBanner
import ru.dalvoza.home.ui.banners.SmallSlider
import ru.dalvoza.home.ui.banners.StoriesBanner
import ru.dalvoza.home.ui.banners.TagsBanner
import ru.dalvoza.home.ui.banners.ThreeColumnsSlider
import ru.dalvoza.home.ui.banners.ThreeColumnsTails

/**
 * Holds the list and state captured for the items lambda. It is invoked for each index with the
 * lazy item scope, the composer and its change flags.
 */
class HomeScreenHomeContentInvokeInlinedItemsClosure1x1x3(
	private val items: ImmutableList<BannerPlace>,
	private val state: HomeState.ContentState,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

	override fun invoke(
		scope: LazyItemScope,
		index: Int,
		composer: Composer,
		changed: Int,
	) {
		// Builds the dirty mask. Where the caller left a parameter's bits empty, the composer is
		// asked directly: it sets 4 or 32 when scope or index changed, and 2 or 16 when they did
		// not.
		var dirty = changed
		if ((changed and 14) == 0) {
			dirty = dirty or (if (composer.changed(scope)) 4 else 2)
		}
		if ((changed and 112) == 0) {
			dirty = dirty or (if (composer.changed(index)) 32 else 16)
		}
		// Drawing is skipped only when the masked bits show every checked parameter unchanged and
		// the composer allows skipping; otherwise the whole row is recomposed.
		if ((dirty and 731) == 146 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			// index must be inside items, or the lookup throws.
			val item = items[index]
			// The group opens even when data is null, so the slot layout stays the same in both
			// cases.
			composer.startReplaceableGroup(1880786417)
			val data = item.data
			if (data != null) {
				NavigationItemContent(
					data.headLine?.headlineTitle,
					state.onNavigationClick,
					data.bannerNavigationItem,
					Modifier.padding(bottom = 16.dp),
					composer,
					3584,
					0,
				)
			}
			composer.endReplaceableGroup()
			// Every banner variant shares the same 24 dp bottom gap, versus 16 dp under the
			// header.
			val bannerModifier = Modifier.padding(bottom = 24.dp)
			// Sections are dispatched by the ordinal of the banner section type
			when (item.type.ordinal) {
				// Ordinals 0, 1 and anything above 10 fall to the else branch, which opens and
				// closes an empty group and draws nothing.
				2 -> {
					composer.startReplaceableGroup(1880787044)
					SliderBanner(
						banners = item.banners,
						delayMillis = item.data?.autoSlidingTimeout,
						onBannerClick = state.onBannerClick,
						modifier = bannerModifier,
						composer = composer,
						unsettled = 3080,
						mask = 0,
					)
					composer.endReplaceableGroup()
				}

				3 -> {
					composer.startReplaceableGroup(1880787992)
					TagsBanner(
						item.banners,
						state.onBannerClick,
						bannerModifier,
						null,
						composer,
						392,
						8,
					)
					composer.endReplaceableGroup()
				}

				4 -> {
					composer.startReplaceableGroup(1880787424)
					// Unseen stories come first. The comparator puts banners whose id is not in
					// bannerHistoryIds ahead of seen ones, and the stable sort keeps list order
					// within each group, so seen A, unseen B, seen C becomes B, A, C.
					val stories = item.banners.sortedWith(PromotionOrderComparator(state)).toImmutableList()
					StoriesBanner(
						stories,
						state.bannerHistoryIds,
						HomeScreenHomeContentClosure1x1x3x2(state, item),
						bannerModifier,
						null,
						composer,
						3080,
						16,
					)
					composer.endReplaceableGroup()
				}

				5 -> {
					composer.startReplaceableGroup(1880789883)
					val productSet = item.data?.productSliderOptions?.productSet
					// The product list is looked up by the slider's productSet key. With no key,
					// or no entry in productsMap, the slider is not drawn, but its group still
					// closes.
					val products = productSet?.let { key: String ->
						state.productsMap[key]
					}
					if (products != null) {
						ProductsSlider(
							products,
							state.favoriteProducts,
							state.onProductClick,
							state.onFavoriteClick,
							bannerModifier,
							null,
							composer,
							24584,
							32,
						)
					}
					composer.endReplaceableGroup()
				}

				6 -> {
					composer.startReplaceableGroup(1880788291)
					FourColumnsTails(
						bannersSet = item,
						onBannerClick = state.onBannerClick,
						modifier = bannerModifier,
						composer = composer,
						unsettled = 392,
						mask = 0,
					)
					composer.endReplaceableGroup()
				}

				7 -> {
					composer.startReplaceableGroup(1880788590)
					ThreeColumnsTails(
						banners = item.banners,
						onBannerClick = state.onBannerClick,
						modifier = bannerModifier,
						composer = composer,
						unsettled = 392,
						mask = 0,
					)
					composer.endReplaceableGroup()
				}

				8 -> {
					composer.startReplaceableGroup(1880788903)
					FourColumnsSlider(
						item.banners,
						state.onBannerClick,
						bannerModifier,
						null,
						composer,
						392,
						8,
					)
					composer.endReplaceableGroup()
				}

				9 -> {
					composer.startReplaceableGroup(1880789211)
					ThreeColumnsSlider(
						item.banners,
						state.onBannerClick,
						bannerModifier,
						null,
						composer,
						392,
						8,
					)
					composer.endReplaceableGroup()
				}

				10 -> {
					composer.startReplaceableGroup(1880789512)
					SmallSlider(
						item.banners,
						state.onBannerClick,
						item.data?.mobileSize,
						bannerModifier,
						null,
						composer,
						3592,
						16,
					)
					composer.endReplaceableGroup()
				}

				else -> {
					composer.startReplaceableGroup(1880790623)
					composer.endReplaceableGroup()
				}
			}
		}
	}
}
