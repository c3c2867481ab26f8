package ru.dalvoza.shops.autocomplete.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlinx.coroutines.launch
import ru.dalvoza.design.search.QaSearchFieldText
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.domain.shop.ShopSuggestion2 as ShopSuggestion
import ru.dalvoza.presentation.base.rememberComponent
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.shops.autocomplete.di.ShopsAutocompleteInjector
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteScreenState as ScreenState
import ru.dalvoza.shops.autocomplete.presentation.SearchState
import ru.dalvoza.ui.strings.LocalizedAnnotatedStringBuilder
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.AppBarButton
import ru.pridano.design.compose.designsystem.BaseTopAppBar
import ru.pridano.design.compose.util.autofocus
import ru.pridano.design.compose.util.HideKeyboardOnExit
import ru.pridano.customer.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopsAutocompleteScreen(
    state: ScreenState,
    changeRegion: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewState = state.state

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalNewColors.current.background)
    ) {
        // Remembered with no key, so the field takes its text from state.searchQuery only on first
        // composition and later changes to searchQuery do not reset it. The cursor starts at the
        // end of the text: for a query "abc" the selection is TextRange(3).
        val textFieldValue = remember { mutableStateOf(TextFieldValue(state.searchQuery, TextRange(state.searchQuery.length))) }

        HideKeyboardOnExit()
        // The title holds the search field and the action holds the cancel button, which calls
        // state.onBackPressed. The field's own onCancelClick does nothing, so this button is the
        // way out of the screen.
        BaseTopAppBar(
            title = {
                val onValueChange = ShopsAutocompleteScreenShopsAutocompleteScreenClosure4x1x1(textFieldValue, state)
                QaSearchFieldText(
                    value = textFieldValue.value.text,
                    placeholderText = stringResource(R.string.shops_search_by_shop),
                    onValueChange = { text -> onValueChange(TextFieldValue(text, TextRange(text.length))) },
                    onCancelClick = { },
                    modifier = Modifier
                        .fillMaxWidth()
                        .autofocus(),
                )
            },
            actions = {
                AppBarButton(
                    text = stringResource(R.string.search_cancel),
                    onClick = state.onBackPressed
                )
            }
        )

        // Loading, Empty and NotFound are matched by equality. Error and Ready are matched by
        // type, so viewState is smart-cast and its error, onRetryClick and suggestions can be read
        // directly.
        when (viewState) {
            SearchState.Loading -> QaLoadingScreenState()
            // The empty-query message is centered horizontally, placed 100dp below the app bar and
            // kept 60dp in from each side.
            SearchState.Empty -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 100.dp)
                        .padding(horizontal = 60.dp),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    Text(
                        text = stringResource(R.string.shops_search_empty),
                        color = LocalNewColors.current.color13,
                        style = LocalNewTypography.current.body1,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // changeRegion becomes the click action of the link inside the not-found text.
            SearchState.NotFound -> NotFoundState(changeRegion)
            is SearchState.Error -> QaErrorScreenState(throwable = viewState.error, onRetryClick = viewState.onRetryClick)
            is SearchState.Ready -> {
                ReadyState(viewState)
            }
        }
    }
}

/**
 * Shows a "nothing found" heading, and below it a sentence whose inserted argument is a colored,
 * clickable change-region link.
 */
@Composable
private fun NotFoundState(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The view's resources are needed by build() to resolve the format string and insert the
        // argument.
        val resources = LocalView.current.resources
        val changeRegionText = stringResource(R.string.shops_search_change_region)
        val changeRegionColor = LocalNewColors.current.color0
        // The argument changeRegionText is placed into the shops_search_check_text format, styled
        // with color0 and given onClick. As a result, only the inserted words are tied to the
        // click, not the whole sentence.
        val taggedString = LocalizedAnnotatedStringBuilder(R.string.shops_search_check_text).apply {
            withStyle(SpanStyle(color = changeRegionColor)) {
                argument(changeRegionText) { onClick(onClick) }
            }
        }.build(resources)
        VSpacer(118.dp)
        Text(
            text = stringResource(R.string.shops_search_nothing_found),
            color = LocalNewColors.current.color13,
            style = LocalNewTypography.current.body1SemiBold,
            textAlign = TextAlign.Center,
        )

        VSpacer(8.dp)

        // ClickableText passes on the character offset of a tap. The closure built from
        // taggedString receives that offset.
        ClickableText(
            text = taggedString.value,
            style = LocalNewTypography.current.body2.copy(
                color = LocalNewColors.current.color13,
                textAlign = TextAlign.Center,
            ),
            onClick = ShopsAutocompleteScreenNotFoundStateClosure1x1(taggedString)
        )
    }
}

/**
 * Lists the suggestions of a Ready state with 8dp between rows. With an empty suggestions list it
 * shows nothing.
 */
@Composable
private fun ReadyState(
    state: SearchState.Ready,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Read once, so the count and every per-item lambda use the same list instance.
        val suggestions = state.suggestions
        // key is null, so items are identified by position: reordering suggestions reuses rows by
        // index. Each item lambda runs the closure built from suggestions and state, using the
        // LazyItemScope receiver and the row index.
        items(
            count = suggestions.size,
            key = null,
            contentType = ShopsAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x3(
                suggestions,
                ShopsAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1,
            ),
            itemContent = { i -> ShopsAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x4(suggestions, state)(this, i) },
        )
    }
}

/**
 * Creates the autocomplete component and drives the stateless screen above from its state stream.
 */
@Composable
fun ShopsAutocompleteScreen(
    visible: Boolean,
    onShopSuggestionAccepted: (ShopSearchResult) -> Unit,
    onDismissRequest: () -> Unit,
    initialQuery: String?,
    changeRegion: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberComponent passes a componentContext to the injector's factory together with
    // initialQuery, which may be null.
    val component = rememberComponent { componentContext ->
        ShopsAutocompleteInjector.component.value
            .shopsAutocompleteComponentFactory()
            .create(componentContext = componentContext, initialQuery = initialQuery)
    }
    // Keyed on component, so the coroutine starts once per component instance and is cancelled
    // when it leaves composition. A null shop result is dropped; only a non-null ShopSearchResult
    // reaches onShopSuggestionAccepted.
    LaunchedEffect(component) {
        launch(
            block = ShopsAutocompleteScreenShopsAutocompleteScreenClosure1x1(
                component,
                onDismissRequest,
                { shop -> shop?.let(onShopSuggestionAccepted) },
            )
        )
    }
    // Each new value from screenStates triggers recomposition with the latest screen state.
    val screenState by component.screenStates.subscribeAsState()

    // Only the UI fades in and out. The component, its effect and its state subscription sit
    // outside AnimatedVisibility, so they stay alive while visible is false.
    AnimatedVisibility(visible, enter = fadeIn(), exit = fadeOut()) {
        ShopsAutocompleteScreen(
            state = screenState,
            changeRegion = changeRegion,
            modifier = modifier,
        )
    }
}
