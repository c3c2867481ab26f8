/*
 * Renders the ready state of the important-dates screen. Inside one Box it stacks a lazy list of
 * date rows, an add button in the bottom-right corner, a modal bottom sheet and an optional toast.
 * A row's delete button stores a pending action in onDelete and emits true on sheetVisible. A
 * LaunchedEffect collects that flow and shows or hides sheetState. The sheet's clickable Surface
 * gets its click handler from the same onDelete holder, so both sides must keep using these two
 * remembered objects.
 */
package ru.dalvoza.syrinix.main.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import ru.dalvoza.design.compose.widgets.BottomSheetPin
import ru.dalvoza.syrinix.main.presentation.ImportantDateViewModel
import ru.dalvoza.syrinix.main.presentation.ScreenState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.design.compose.designsystem.BaseTableRow
import ru.pridano.design.compose.designsystem.QaToast
import ru.pridano.customer.R

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun ReadyState(
    state: ScreenState.Ready
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.fillMaxSize()
    ) {
        // Holds the deletion waiting for confirmation, or null when none is pending. Row action
        // buttons write to it and the sheet's click handler is built from it; remember keeps the
        // same holder across recompositions.
        val onDelete = remember { mutableStateOf<(() -> Unit)?>(null) }
        // The one-slot buffer lets tryEmit from click handlers succeed while the collector is
        // subscribed. There is no replay, so a value emitted before collection starts is not
        // delivered.
        val sheetVisible = remember { MutableSharedFlow<Boolean>(extraBufferCapacity = 1) }
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
        )

        // Keyed on the remembered flow, so one collector starts with this composable and lives as
        // long as it does. collectLatest cancels an unfinished show or hide when a newer value
        // arrives, for example when confirming right after opening the sheet.
        LaunchedEffect(key1 = sheetVisible) {
            sheetVisible.collectLatest { isVisible ->
                if (isVisible) {
                    // show and hide suspend until the sheet animation ends, which is why they run
                    // in this coroutine and not in the click handlers.
                    sheetState.show()
                } else {
                    sheetState.hide()
                }
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // Rows are keyed by the date's id, so item state follows a date when the list is reordered
            // or an entry is removed; duplicate ids would break the list.
            val dates = state.dates
            items(
                count = dates.size,
                key = ReadyStateReadyStateInvokeInlinedItemsIndexedDefaultClosure1x2x1(
                    { _, date -> (date as ImportantDateViewModel).id },
                    dates
                ) as (Int) -> Any,
                contentType = ReadyStateReadyStateInvokeInlinedItemsIndexedDefaultClosure1x2x2(dates),
            ) { index ->
                val date = dates[index]
                // Each row passes its date and the shared sheet state into the emoji and action
                // slots; onClick is taken unchanged from the date.
                BaseTableRow(
                    title = date.title,
                    description = date.date,
                    color = LocalNewColors.current.color5,
                    enabled = true,
                    isShadow = false,
                    leftIcon = null,
                    leftEmoji = { ReadyStateReadyStateClosure1x2x2x1(date).invoke() },
                    actionComponent = { ReadyStateReadyStateClosure1x2x2x2(sheetVisible, date, onDelete).invoke() },
                    onClick = date.onClick,
                )
                // Every row gets an 8 dp gap below it.
                Spacer(Modifier.height(8.dp))
                // Extra space after the last date.
                if (index == dates.lastIndex) {
                    // This comes on top of the 8 dp gap, so the last row has 56 dp below it.
                    Spacer(Modifier.height(48.dp))
                }
            }
        }

        // Declared after the list, so it draws above the rows. It sits 16 dp from the bottom and
        // end edges.
        FloatingActionButton(
            onClick = state.onAddNewDateClick,
            backgroundColor = LocalNewColors.current.color0, modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 16.dp)
        ) {
            Icon(painterResource(id = R.drawable.dd_icons_16_common_plus), contentDescription = null)
        }

        // Declared after the list and the button, so its sheet draws over both. Its own content is
        // empty.
        ModalBottomSheetLayout(
            sheetContent = {
                if (sheetState.isVisible) {
                    // Reached only while sheetState.isVisible, so the sheet has no content while
                    // it is hidden.
                    BottomSheetPin(Modifier.align(Alignment.CenterHorizontally))
                    Column(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // remember has no keys, so the click handler is created once and keeps the
                        // same onDelete holder across recompositions.
                        Surface(onClick = remember { ReadyStateReadyStateClosure1x3x1x1x1(onDelete) }) {
                            ComposableSingletons.deleteDialogRow()
                        }
                    }
                }
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {}
        // Declared last so the toast draws above the sheet. An empty message shows nothing.
        if (state.toastMessage.isNotEmpty()) {
            QaToast(
                message = state.toastMessage,
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
            )
        }
    }

}
