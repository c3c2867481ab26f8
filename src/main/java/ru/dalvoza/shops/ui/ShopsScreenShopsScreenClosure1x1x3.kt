/*
 * Composable row content with two icon buttons. The first switches the ready state's view type
 * between LIST and MAP through onSelectedStateChanged. The second opens search by setting the
 * shared searchVisible flag. The state must be Ready, because it is cast both at click time and
 * while the icon composes.
 */
package ru.dalvoza.shops.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.ShopsViewType
import ru.dalvoza.shops.presentation.ShopsState
import ru.pridano.customer.R

internal class ShopsScreenShopsScreenClosure1x1x3(
    private val state: ShopsState,
    private val searchVisible: MutableState<Boolean>
) 
{
    @Composable
    operator fun invoke(scope: RowScope)
    {
        // The when is used as an argument, so it must be exhaustive; LIST and MAP therefore cover
        // every ShopsViewType. For example, with LIST selected, a click passes MAP and the icon
        // shows ic_map_nonsolid.
        IconButton(
            onClick = {
                val ready = state as ShopsState.Ready
                // Switch to the other view type
                ready.onSelectedStateChanged(
                    when (ready.selectedViewType) {
                        ShopsViewType.LIST -> ShopsViewType.MAP
                        ShopsViewType.MAP -> ShopsViewType.LIST
                    }
                )
            }
        ) {
            val iconModifier = Modifier.size(24.dp)
            // The icon shows the view type the button switches to
            val painter = when ((state as ShopsState.Ready).selectedViewType) {
                ShopsViewType.LIST -> painterResource(R.drawable.ic_map_nonsolid)
                ShopsViewType.MAP -> painterResource(R.drawable.ic_list_nonsolid)
            }
            Icon(painter, "", iconModifier)
        }
        // remember keeps a single lambda across recompositions. It writes to the MutableState
        // owned by the caller, so whoever reads searchVisible recomposes when it changes.
        val openSearch = remember { { searchVisible.value = true } }
        IconButton(onClick = openSearch) {
            Icon(Icons.Default.Search, "")
        }
    }
}
