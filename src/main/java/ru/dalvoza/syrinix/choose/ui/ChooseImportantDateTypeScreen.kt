/*
 * Draws the screen for choosing an important date type. A top bar with a title and back button
 * sits above a body picked from the screen state. Loading shows QaLoadingScreenState, and Error
 * shows QaErrorScreenState with the state's error and retry callback. Ready hands the state to
 * ReadyState, which lists the sample dates in a padded lazy column.
 */
package ru.dalvoza.syrinix.choose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.syrinix.choose.presentation.ScreenState as ChooseImportantDateTypeState
import ru.dalvoza.syrinix.main.ui.DateTypeView as EmptyState
import ru.dalvoza.presentation.ui.LocalNewColors as LocalQaNewColors
import ru.pridano.customer.R
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.designsystem.BaseTopAppBar as QaTopAppBar

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ChooseImportantDateTypeScreen(
    onCloseClick: () -> Unit,
    state: ChooseImportantDateTypeState
) {
    // The column fills the screen and paints the shared background, so the bar and every body
    // variant sit on the same color.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalQaNewColors.current.screenBackground)
    ) {
        QaTopAppBar(
            title = {
                Text(text = stringResource(id = R.string.important_dates_create_title))
            },
            navigationIcon = {
                QaBackButton(onClick = onCloseClick)
            }
        )
        // Only the body below the bar follows the state, so the close action stays reachable while
        // loading and after an error.
        when (state) {
            is ChooseImportantDateTypeState.Loading -> {
                QaLoadingScreenState()
            }
            is ChooseImportantDateTypeState.Ready -> {
                ReadyState(state)
            }
            is ChooseImportantDateTypeState.Error -> {
                // Retry goes straight to the state's own callback, so reloading is up to whoever
                // builds the state.
                QaErrorScreenState(
                    throwable = state.error,
                    onRetryClick = state.onRetryClick
                )
            }
        }
    }
}

@Composable
fun ReadyState(
    state: ChooseImportantDateTypeState.Ready
) {
    // The two padding calls stack to 16dp on each side and 16dp at the bottom, with none at the
    // top under the bar.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        // Rows are keyed by id, so ids in sampleDates must be unique or LazyColumn throws.
        items(state.sampleDates, key = { it.id }) { item ->
            EmptyState(
                modifier = Modifier
                    .fillMaxWidth(),
                dateType = item
            )
            // The gap follows every row, including the last, so the list ends with 8dp plus the
            // 16dp bottom padding.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
