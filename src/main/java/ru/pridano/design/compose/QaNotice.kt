/*
 * Shows a full-width notice text whose background depends on NoticeType. A hidden notice emits
 * nothing, so it takes no space.
 */
package ru.pridano.design.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography

/** The kinds of a notice; an error notice is drawn in the theme's error colours. */
enum class NoticeType {
    /**
     * Since ERROR is the only kind, the background at present always resolves to errorState.
     */
    ERROR,
}

/** A one-line notice across the screen's width, shown while [visible]. */
@Composable
fun QaNotice(type: NoticeType, text: String, visible: Boolean) {
    // Returning early removes the notice from the layout rather than drawing it invisibly.
    if (!visible) return
    val colors = LocalColors.current
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(if (type == NoticeType.ERROR) colors.errorState.value else colors.backgroundState.value)
            .padding(16.dp),
        color = colors.onErrorState.value,
        style = LocalTypography.current.body3,
    )
}
