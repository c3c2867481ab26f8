package ru.dalvoza.home.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource

import ru.dalvoza.design.search.QaSearchBar
import ru.dalvoza.home.presentation.HomeState
import ru.dalvoza.home.presentation.StateWithToolbarState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R

@Composable
fun HomeScreen(
	toolbar: StateWithToolbarState<HomeState>,
	state: HomeState,
) {
	// The search bar text is taken from ContentState; for any other state it stays empty.
	Scaffold(
		modifier = Modifier.background(LocalNewColors.current.color5, RectangleShape),
		topBar = {
			val searchText = if (state is HomeState.ContentState) state.searchQuery else ""
			QaSearchBar(
				text = searchText,
				hint = stringResource(id = R.string.search_catalog),
				onSearch = HomeScreenHomeScreenClosure1x1x1(toolbar),
				onTextChange = HomeScreenHomeScreenClosure1x2x1(toolbar),
				onScannerClick = toolbar.onScannerClick,
				onFocusChanged = HomeScreenHomeScreenClosure1x3x1(toolbar),
			)
		},
	) { padding ->
		val dimmed = if (state is HomeState.ContentState) state.onSearchFocused else false
		// The dimming overlay is drawn only while the search bar reports focus; any state other
		// than ContentState is never dimmed.
		DimmedContent(dimmed, HomeScreenHomeScreenClosure2x1(padding, state))
	}
}

@Composable
fun DimmedContent(dimmed: Boolean, content: @Composable () -> Unit) {
	Box(Modifier) {
		content()
		if (dimmed) {
			// Because this block runs only when dimmed is true, the target is always 0.25, so the
			// overlay fades in over 500 ms but is removed at once without fading out.
			val alpha = animateFloatAsState(
				targetValue = if (dimmed) 0.25f else 0f,
				animationSpec = tween(500),
				label = "",
			)
			// The focus manager is read here, during composition, because the click lambda is not
			// a composable scope.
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
						// Passing false clears focus without forcing it; the focus-change callback
						// then lets the state drop the dimming.
						focusManager.clearFocus(false)
					}
			)
		}
	}
}

@Composable
fun HomeContent(state: HomeState.ContentState) {
	LazyColumn(
		state = rememberLazyListState(),
	) {
		// Keys come from each place id, so ids must be unique within the list or LazyColumn
		// throws.
		val places = state.bannerPlaces
		items(
			count = places.size,
			key = { index ->
				HomeContentKeySelector(places[index])
			},
			contentType = { index ->
				HomeContentTypeSelector(places[index])
			},
			itemContent = HomeScreenHomeContentInvokeInlinedItemsClosure1x1x3(places, state),
		)
	}
}
