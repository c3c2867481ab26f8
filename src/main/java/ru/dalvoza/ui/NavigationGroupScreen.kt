/*
 * Renders a navigation-groups page from NavigationGroupScreenState: a top bar showing the state's
 * title with a back button, then the state's nav group items in a scrollable box. Closing is left
 * to the caller through onCloseClick, and the only state this function remembers is the scroll
 * position.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.navgroup.NavGroupsContent
import ru.dalvoza.presentation.NavigationGroupScreenState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.designsystem.BaseTopAppBar as QaTopAppBar

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun NavigationGroupScreen(
    state: NavigationGroupScreenState,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is extended rather than replaced, with fillMaxSize and the color5
    // background appended to it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalNewColors.current.color5)
    ) {
        QaTopAppBar(
            title = { Text(text = state.title) },
            navigationIcon = { QaBackButton(onClick = onCloseClick) }
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Padding comes before verticalScroll, so the 16dp inset stays outside the scrolling area,
        // and rememberScrollState keeps the offset across recompositions.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            NavGroupsContent(
                groups = state.navGroupItems
            )
        }
    }
}
