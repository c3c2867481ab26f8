/*
 * Draws a row's delete button, which only arms a deletion and opens the confirmation sheet. A
 * click stores a lambda in the shared onDelete state and emits true on sheetVisible. When run,
 * that lambda clears onDelete, emits false to hide the sheet and calls onDeleteClick with the
 * date's id. Clicking another row before confirming replaces the pending action, so only the last
 * armed date is deleted.
 */
package ru.dalvoza.syrinix.main.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.dalvoza.syrinix.main.presentation.ImportantDateViewModel as ImportantDate

internal class ReadyStateReadyStateClosure1x2x2x2(
    private val sheetVisible: MutableSharedFlow<Boolean>,
    private val date: ImportantDate,
    private val onDelete: MutableState<(() -> Unit)?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        IconButton(
            onClick = {
                // Keep the pending deletion until it is confirmed in the bottom sheet
                onDelete.value = {
                    onDelete.value = null
                    sheetVisible.tryEmit(false)
                    date.onDeleteClick(date.id)
                }
                sheetVisible.tryEmit(true)
            },
            modifier = Modifier.size(24.dp)
        ) {
            Icon(Icons.Default.Delete, contentDescription = null)
        }
    }
}
