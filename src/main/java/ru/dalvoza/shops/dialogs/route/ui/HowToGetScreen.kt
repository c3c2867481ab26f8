/*
 * Draws the route dialog from a screen state, over the screen background colour. The preloaded and
 * ready states both render HowToGetThereScreen with the state's shop and callbacks. The only
 * difference between them is whether space is reserved for photos. Any other state leaves the
 * column empty.
 */
package ru.dalvoza.shops.dialogs.route.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetScreenState
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetScreenState.Preloaded as PreloadedState
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetScreenState.Ready as ReadyState

@Composable
fun HowToGetScreenContent(state: HowToGetScreenState, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .background(color = LocalNewColors.current.screenBackground, shape = RectangleShape)
    ) {
        // States other than Preloaded and Ready fall to the empty else branch and draw nothing
        // inside the background column.
        when (state) {
            is PreloadedState -> LoadingState(state)
            is ReadyState -> ReadyState(state)

            else -> {}
        }
    }
}

@Composable
fun LoadingState(state: PreloadedState, modifier: Modifier = Modifier){
    HowToGetThereScreen(
        shop = state.shop,
        needPhotosSpace = true,
        onMakeRoute = state.onMakeRoute,
        onPhotoClicked = state.onPhotoClicked,
        modifier = modifier
    )
}

@Composable
fun ReadyState(state: ReadyState, modifier: Modifier = Modifier){
    HowToGetThereScreen(
        shop = state.shop,
        needPhotosSpace = false,
        onMakeRoute = state.onMakeRoute,
        onPhotoClicked = state.onPhotoClicked,
        modifier = modifier
    )
}
