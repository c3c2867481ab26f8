/*
 * Hosts the Compose nav group list inside a classic View, so code that works with Views can assign
 * a plain List to items and have the content recompose.
 */
package ru.dalvoza.navgroup

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class NavGroupsView(context: Context, attributeSet: AttributeSet?) :
    AbstractComposeView(context, attributeSet, 0) {

    /**
     * Backed by Compose state, so each assignment to items recomposes Content. It starts empty.
     */
    private var itemsState: ImmutableList<NavGroup> by mutableStateOf(persistentListOf())

    @Composable
    override fun Content() {
        NavGroupsContent(itemsState)
    }

    var items: List<NavGroup>
        set(items) {
            // Converted because NavGroupsContent takes an ImmutableList parameter.
            itemsState = items.toImmutableList()
        }
        get() = itemsState

}
