/*
 * Renders the loyalty screen as a top app bar above a body chosen by the BonusCardState variant: a
 * loading view, the ready list, or an error view, with any other variant drawing nothing. In the
 * ready case, the list's scroll state drives two effects. One recolors the toolbar after the first
 * item scrolls away, and the other asks the state for the next bonus page once the last item
 * shows. The list stacks the bonus card, the terms block, an optional history section and the
 * upcoming bonuses, with a rounded header above each section.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import ru.dalvoza.design.BonusCard
import ru.dalvoza.presentation.BonusCardState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.designsystem.BaseTopAppBar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoyaltyScreen(
    onCloseClick: () -> Unit,
    state: BonusCardState,
    modifier: Modifier = Modifier
) {
    val colors = LocalNewColors.current
    val backgroundColor = colors.background
    // Starts as the screen background so the bar blends in before any scroll; only the Ready
    // branch's effect changes it afterwards.
    var toolBarColor by remember { mutableStateOf(backgroundColor) }
    // Read here, in composable scope, because the collector inside LaunchedEffect cannot read
    // composition locals itself.
    val surfaceWhiteColor = colors.surfaceWhite

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        BaseTopAppBar(
            title = { Text(text = stringResource(R.string.my_loyalty)) },
            navigationIcon = { QaBackButton(onClick = onCloseClick) },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = toolBarColor)
        )

        when (state) {
            is BonusCardState.Loading -> {
                QaLoadingScreenState()
            }

            is BonusCardState.Ready -> {
                // Remembered inside the Ready branch, so leaving Ready drops it and a later Ready
                // list starts again from the top.
                val listState = rememberLazyListState()
                ReadyState(state = state, listState = listState)
                // The toolbar color follows the scroll position of the list
                LaunchedEffect(listState) {
                    // Index 0 keeps the background color, while index 3 switches to surfaceWhite.
                    // distinctUntilChanged only skips a repeated index, so a move from 3 to 4
                    // reassigns the same white.
                    snapshotFlow { listState.firstVisibleItemIndex }
                        .distinctUntilChanged()
                        .collect { firstVisibleItemIndex ->
                            toolBarColor = if (firstVisibleItemIndex > 0) surfaceWhiteColor else backgroundColor
                        }
                }
            }

            is BonusCardState.Error -> {
                // Retrying is left to the state's own callback; this screen only forwards it.
                QaErrorScreenState(throwable = state.error, onRetryClick = state.onRetryClick)
            }

            else -> Unit
        }
    }
}

@Composable
fun ReadyState(
    state: BonusCardState.Ready,
    listState: LazyListState,
    modifier: Modifier = Modifier
) {
    // Requests the next page once the end of the list is reached
    LaunchedEffect(listState, state) {
        // Keyed on the state so a new page restarts the flow; the freshly collected state
        // then reads the updated hasNextPage and isLoadingNextPage.
        snapshotFlow {
            // With no visible items this is null, which never equals an Int, so the condition
            // stays false.
            val lastIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            val total = listState.layoutInfo.totalItemsCount
            // With 20 items and index 19 visible, this is true if another page exists and none is
            // loading. It is also true when all items fit on screen without scrolling.
            lastIndex == total - 1 && state.hasNextPage && !state.isLoadingNextPage
        }
            .distinctUntilChanged()
            .filter { it }
            .collect {
                // Runs only on a false-to-true change of the condition, so staying at the bottom
                // does not call again until a new state restarts the effect.
                state.loadMoreBonuses()
            }
    }
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState
    ) {
        item {
            BonusCard(viewModel = state.bonusCardVm)
        }
        item {
            DetailedTermsScreen(state.onAboutLoyaltyClick, state.onDetailedTermsClick)
        }
        // Without history, its header is skipped too; the upcoming header below is shown even when
        // that list is empty.
        if (state.bonusHistoryByDate.isNotEmpty()) {
            item {
                SectionHeader(title = stringResource(id = R.string.transaction_history))
            }
            // Keys come from position, not content, so rows keep their identity by index; the
            // prefixes keep history and upcoming keys from colliding.
            itemsIndexed(
                items = state.bonusHistoryByDate,
                key = { index, _ -> "history_$index" }
            ) { _, item ->
                ThresholdItem(item = item)
            }
        }
        item {
            SectionHeader(title = stringResource(id = R.string.coming_bonuses))
        }
        itemsIndexed(
            items = state.upcomingBonuses,
            key = { index, _ -> "upcoming_$index" }
        ) { _, item ->
            ThresholdItem(item = item)
        }
    }
}

@Composable
fun SectionHeader(title: String) {
    // Only the top corners are rounded, so the header reads as the top edge of the rows below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LocalNewColors.current.surfaceWhite,
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(text = title, style = LocalNewTypography.current.body1SemiBold)
    }
}
