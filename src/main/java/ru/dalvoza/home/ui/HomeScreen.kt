/*
 * Draws the home screen from a HomeState: a scaffold with a search bar on top and a body chosen by
 * the state's type, either an error screen, a loading screen or the banner list. The search bar's
 * action, text-change and focus callbacks are closure objects built around the toolbar state, and
 * the scanner click is passed straight through. All banner, product and navigation callbacks come
 * from the Ready state. While Ready reports search focus, DimmedContent lays a tappable overlay
 * over the body that clears focus. HomeContent turns each banner place into one lazy list item and
 * picks its banner composable by place type.
 */
package ru.dalvoza.home.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.promotion.BannerPlace.PlaceType

import ru.dalvoza.design.search.QaSearchBar
import ru.dalvoza.home.presentation.HomeState
import ru.dalvoza.home.presentation.StateWithToolbarState
import ru.dalvoza.home.ui.banners.FourColumnsSlider
import ru.dalvoza.home.ui.banners.FourColumnsTails
import ru.dalvoza.home.ui.banners.NavigationItemContent
import ru.dalvoza.home.ui.banners.ProductsSlider
import ru.dalvoza.home.ui.banners.SliderBanner
import ru.dalvoza.home.ui.banners.SmallSlider
import ru.dalvoza.home.ui.banners.StoriesBanner
import ru.dalvoza.home.ui.banners.TagsBanner
import ru.dalvoza.home.ui.banners.ThreeColumnsSlider
import ru.dalvoza.home.ui.banners.ThreeColumnsTailsBanner
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState

/**
 * Holds no state of its own, so what it shows changes only when a new toolbar or state is passed
 * in.
 */
@Composable
fun HomeScreen(
	toolbar: StateWithToolbarState<HomeState>,
	state: HomeState,
) {
	// The search bar text is taken from Ready; for any other state it stays empty.
	Scaffold(
		modifier = Modifier.background(LocalNewColors.current.color5, RectangleShape),
		topBar = {
			val searchText = if (state is HomeState.Ready) state.searchQuery else ""
			QaSearchBar(
				value = searchText,
				placeholderText = stringResource(id = R.string.search_catalog),
				onSearchAction = HomeScreenHomeScreenClosure1x2x1(toolbar),
				onValueChange = HomeScreenHomeScreenClosure1x1x1(toolbar),
				onScanner = toolbar.onScannerClick,
				onSearchFocusChanged = HomeScreenHomeScreenClosure1x3x1(toolbar),
			)
		},
	) { padding ->
		val dimmed = if (state is HomeState.Ready) state.onSearchFocused else false
		// The dimming overlay is drawn only while the search bar reports focus; any state other
		// than Ready is never dimmed.
		DimmedContent(dimmed) {
			// One Row inside the scaffold padding; the screen is picked by state type.
			Row(Modifier.padding(padding)) {
				// The Error branch passes the state's retry callback on unchanged, and the Loading
				// branch fills the padded area with the same background colour as the scaffold.
				when (state) {
					is HomeState.Error -> QaErrorScreenState(throwable = state.error, onRetryClick = state.onRetryClick)
					is HomeState.Loading -> QaLoadingScreenState(
						Modifier
							.background(LocalNewColors.current.color5, RectangleShape)
							.fillMaxSize(),
					)
					is HomeState.Ready -> HomeContent(state)
				}
			}
		}
	}
}

/**
 * Draws content first, then stacks a full-size tinted overlay on top of it only when dimmed is
 * true, so taps reach the content only while it is not dimmed.
 */
@Composable
fun DimmedContent(dimmed: Boolean, content: @Composable () -> Unit) {
	Box(Modifier) {
		content()
		if (dimmed) {
			// This is only composed inside the dimmed branch, so the target here is always 0.25;
			// the animation state is dropped when dimming ends and created again when it starts.
			val alpha = animateFloatAsState(
				targetValue = if (dimmed) 0.25f else 0f,
				animationSpec = tween(500),
				label = "",
			)
			// The focus manager is read during composition because the click lambda below runs
			// outside composition and cannot read composition locals.
			val focusManager = LocalFocusManager.current
			// Tapping the dimmed overlay clears focus from the search bar.
			Box(
				Modifier
					.fillMaxSize()
					.background(LocalNewColors.current.color12.copy(alpha = alpha.value), RectangleShape)
					.clickable(
						interactionSource = remember { MutableInteractionSource() },
						indication = null,
						enabled = dimmed,
					) {
						// With force set to false, focus is cleared without overriding an element
						// that has captured focus.
						focusManager.clearFocus(false)
					}
			)
		}
	}
}

/**
 * Shows the Ready state's banner places in list order, one lazy item per place.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeContent(state: HomeState.Ready) {
	// The scroll position is remembered only while HomeContent stays composed, so it resets after
	// the screen passes through Loading or Error.
	LazyColumn(
		state = rememberLazyListState(),
	) {
		val places = state.bannerPlaces
		// Keys are place ids, so ids must be unique within bannerPlaces, because LazyColumn
		// rejects duplicate keys.
		items(
			count = places.size,
			key = { index ->
				HomeContentKeySelector(places[index])
			},
			contentType = { index ->
				HomeContentTypeSelector(places[index])
			},
		) { index ->
			// One banner section of the list, picked by its place type, under the place's
			// navigation header when it has one.
			val item = places[index]
			// A place can lack bannerData; then it gets no header, and the later data?. reads give
			// null, for example no auto-sliding timeout.
			val data = item.bannerData
			if (data != null) {
				NavigationItemContent(
					data.headLine?.title,
					state.onNavigationClick,
					data.bannerNavigationItem,
					Modifier.padding(bottom = 16.dp),
				)
			}
			// Each banner gets 24 dp of bottom spacing, below the 16 dp under the header.
			val bannerModifier = Modifier.padding(bottom = 24.dp)
			// Place types that are not listed fall to else and leave the item empty.
			when (item.placeType) {
				PlaceType.SLIDER -> SliderBanner(item.banners, data?.autoSlidingTimeout, state.onBannerClick, bannerModifier)
				PlaceType.TAGS -> TagsBanner(item.banners, state.onBannerClick, bannerModifier)
				// Stories already in the history come last.
				PlaceType.STORIES -> StoriesBanner(
					item.banners.sortedWith(PromotionOrderComparator(state)).toImmutableList(),
					state.bannerHistoryIds,
					HomeScreenHomeContentClosure1x1x3x2(state, item),
					bannerModifier,
				)
				// A section whose product set is not in productsMap draws nothing.
				PlaceType.PRODUCTS_SLIDER -> {
					// Null when data, slider options, product set or the matching productsMap
					// entry is missing.
					val products = data?.productSliderOptions?.productSet?.let { key -> state.productsMap[key] }
					if (products != null) {
						ProductsSlider(products, state.favoriteProducts, state.onProductClick, state.onFavoriteClick, bannerModifier)
					}
				}
				PlaceType.FOUR_COLUMNS_TAILS -> FourColumnsTails(item, state.onBannerClick, bannerModifier)
				PlaceType.THREE_COLUMNS_TAILS -> ThreeColumnsTailsBanner(item.banners, state.onBannerClick, bannerModifier)
				PlaceType.FOUR_COLUMNS_SLIDER -> FourColumnsSlider(item.banners, state.onBannerClick, bannerModifier)
				PlaceType.THREE_COLUMNS_SLIDER -> ThreeColumnsSlider(item.banners, state.onBannerClick, bannerModifier)
				PlaceType.SMALL_SLIDER -> SmallSlider(item.banners, state.onBannerClick, data?.mobileSize, bannerModifier)
				else -> Unit
			}
		}
	}
}
