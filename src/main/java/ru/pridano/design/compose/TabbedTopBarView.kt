/*
 * Hosts a Compose top bar and tab row inside a View layout. View code sets title, tabs,
 * selectedTabId and onBackClick, and each is Compose state, so setting one redraws Content. A tap
 * writes selectedTabId itself before it runs the tab's own callback.
 */
package ru.pridano.design.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.pridano.design.compose.designsystem.BaseTabItem
import ru.pridano.design.compose.designsystem.BaseTopAppBar

/**
 * A screen's top bar for a View layout: its title with a back button, and a row of tabs under it
 * (the shops screen's map and list). A tab's tap selects it and runs its [BaseTabItem.onClick].
 */
class TabbedTopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    var title by mutableStateOf("")
    var tabs by mutableStateOf(emptyList<BaseTabItem>())
    var selectedTabId by mutableStateOf<String?>(null)
    var onBackClick by mutableStateOf<() -> Unit>({})

    init {
        // The composition survives a detach and reattach of the view. It is disposed only when the
        // view tree's lifecycle owner is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        Column {
            BaseTopAppBar(title = { Text(title) }, navigationIcon = { QaBackButton(onClick = onBackClick) })
            // With no tabs the row is left out and only the app bar shows.
            if (tabs.isNotEmpty()) {
                // indexOfFirst gives -1 when no tab matches, which coerceAtLeast turns into 0. For
                // example, a null selectedTabId with three tabs puts the indicator on tab 0 while
                // no tab is marked selected.
                TabRow(selectedTabIndex = tabs.indexOfFirst { it.id == selectedTabId }.coerceAtLeast(0)) {
                    tabs.forEach { tab ->
                        Tab(
                            selected = tab.id == selectedTabId,
                            onClick = {
                                selectedTabId = tab.id
                                tab.onClick()
                            },
                            text = { Text(tab.title) },
                        )
                    }
                }
            }
        }
    }
}
