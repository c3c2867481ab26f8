/*
 * Renders the catalog groups screen from a State, showing a full-screen loading indicator, an
 * error screen with retry, or the ready catalog. In the ready case, a top bar shows the region
 * title and the search and scan actions. Below it, a row puts the section list beside a lazy list
 * of groups. Picking a section passes the choice, with the current catalogs and region title, back
 * to the state's selectSection callback. It then scrolls the group list to its top, so the new
 * section starts from the first item.
 */
package ru.dalvoza.presentation.catalog.groups.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.dalvoza.presentation.catalog.groups.presentation.State
import ru.dalvoza.presentation.ui.LocalColors
import ru.pridano.customer.R
import ru.pridano.design.compose.QaErrorScreenState as ErrorScreen
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.designsystem.BaseTopAppBar as QaTopAppBar

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun CatalogGroupsScreen(
    state: State,
    isForTab: Boolean
) {
    // Each branch replaces the whole screen, so only the Ready state gets the top bar and
    // scaffold.
    when (state) {
        is State.Ready -> {
            // The background colour is read from the theme's LocalColors on every recomposition,
            // through onBackgroundState.value.
            Scaffold(
                modifier = Modifier.background(LocalColors.current.onBackgroundState.value),
                topBar = {
                    QaTopAppBar(
                        title = {
                            Text(text = if (state.regionTitle.isEmpty()) stringResource(R.string.catalog_title) else state.regionTitle)
                            if (state.regionTitle != "") {
                                // The down arrow and the title's click handler share one
                                // condition: an empty regionTitle shows the catalog_title string,
                                // with no arrow and a disabled click. A title such as "Moscow"
                                // shows the arrow and makes the bar call onRegion.
                                val color = LocalColors.current.primaryVariant
                                // SrcIn keeps the drawable's shape but replaces its own colours
                                // with primaryVariant.
                                val filter = ColorFilter.tint(color, BlendMode.SrcIn)
                                Image(
                                    painter = painterResource(id = R.drawable.ic_arrow_down),
                                    contentDescription = "",
                                    modifier = Modifier.padding(horizontal = 4.dp),
                                    colorFilter = filter
                                )
                            }
                        },
                        modifier = Modifier.fillMaxWidth().clickable(enabled = state.regionTitle != "", onClick = state.onRegion),
                        // No back button when the screen is shown as a tab
                        navigationIcon = {
                            if (!isForTab) QaBackButton(onClick = state.onBack)
                        },
                        actions = {
                            IconButton(
                                onClick = state.onSearch,
                                content = {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_search),
                                        contentDescription = "search icon",
                                    )
                                }
                            )
                            IconButton(
                                onClick = state.onScan,
                                content = {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_scan),
                                        contentDescription = "scan icon",
                                    )
                                }
                            )
                        },
                    )
                },
                content = { padding ->
                    Row(
                        modifier = Modifier.padding(padding)
                    ) {
                        // Both values are remembered, so they survive recomposition. The list
                        // state is shared by the LazyColumn below and the section callback that
                        // scrolls it.
                        val listState = rememberLazyListState()
                        val coroutineScope = rememberCoroutineScope()
                        // The callback ignores its first argument and calls selectSection before
                        // it starts the scroll.
                        SectionList(
                            sections = state.sections,
                            selectedSection = state.selectedSection,
                            selectSection = { _, selectedItem ->
                                state.selectSection(
                                    selectedItem,
                                    state.catalogs,
                                    state.regionTitle,
                                )
                                coroutineScope.launch {
                                    // animateScrollToItem suspends, so it runs in the remembered
                                    // coroutine scope rather than blocking the click handler.
                                    listState.animateScrollToItem(0)
                                }
                            }
                        )

                        // This padding adds to the scaffold's content padding applied on the Row.
                        LazyColumn(
                            modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
                            state = listState,
                            content = CatalogGroupsScreenCatalogGroupsScreenClosure2x1x2(state)
                        )
                    }
                },
            )
        }
        is State.Error -> {
            // The state's retry callback is passed straight through, so retrying is left to
            // whoever built the Error state.
            ErrorScreen(
                throwable = state.throwable,
                onRetryClick = state.onRetryClick,
            )
        }
        is State.LoadingState -> {
            // Loading shows no top bar, so back navigation isn't offered while loading.
            QaLoadingScreenState()
        }
    }
}
