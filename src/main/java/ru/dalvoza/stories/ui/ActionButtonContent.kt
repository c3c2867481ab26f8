/*
 * Shows a filled design-system button inside a Box that takes the caller's modifier, and shows
 * nothing when disabled.
 */
package ru.dalvoza.stories.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.BaseButtonStyle

@Composable
fun ActionButtonContent(
    text: String?,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A disabled button is not greyed out: nothing is emitted, so the modifier and its layout
    // space disappear too. A null text becomes an empty label.
    if (enabled) {
        Box(modifier = modifier) {
            BaseButton(
                style = BaseButtonStyle.FilledStyle,
                iconType = BaseIconType.FirstIconType,
                text = text.orEmpty(),
                onClick = onClick,
            )
        }
    }
}
