/*
 * Wraps the label in a clickable, transparent Surface, so the whole surface is the tap target. The
 * content is built by AppBarButtonAppBarButtonClosure1x1 from text.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Text button of a top app bar ("Cancel" beside the search field): the label with fixed paddings,
 * on no background of its own.
 */
@Composable
fun AppBarButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        color = Color.Transparent,
        content = { AppBarButtonAppBarButtonClosure1x1(text).invoke() },
    )
}
