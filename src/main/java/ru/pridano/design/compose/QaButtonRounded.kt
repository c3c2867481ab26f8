/*
 * Draws a pill-shaped button with no outline whose padding and text style follow the size variant,
 * with an optional trailing chevron after the text. Each padding is picked as a plain float per
 * variant and turned into dp only when handed to the button's content padding. The chevron painter
 * is obtained on every call, whether or not it is shown.
 */
package ru.pridano.design.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R

@Composable
public fun QaButtonRounded(
    buttonVariant: SizeVariant,
    text: String,
    isIconVisible: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // End padding is smaller when the icon is shown: Big uses 12 instead of 20, and Small uses 8
    // instead of 16. The icon row also adds HSpacer(4) after the chevron.
    val iconEndPadding: Float = when (buttonVariant) {
        is SizeVariant.Big -> { if (isIconVisible) 12f else 20f }
        is SizeVariant.Small -> { if (isIconVisible) 8f else 16f }
    }

    // Start padding does not depend on the icon. It matches the no-icon end padding, 20 for Big
    // and 16 for Small, so a text-only button is padded evenly on both sides.
    val iconStartPadding: Float = when (buttonVariant) {
        is SizeVariant.Big -> { 20f }
        is SizeVariant.Small -> { 16f }
    }

    val textStyle: TextStyle = when (buttonVariant) {
        is SizeVariant.Small -> { LocalNewTypography.current.caption1Medium }
        is SizeVariant.Big -> { LocalNewTypography.current.body2Medium }
    }

    val trailingIcon: Painter = painterResource(id = R.drawable.ic_chevron_right_new)

    val verticalPadding: Float = when (buttonVariant) {
        is SizeVariant.Big -> { 12f }
        is SizeVariant.Small -> { 10f }
    }

    // border = null removes the outline, so only the color6 background shows. The Int form of
    // RoundedCornerShape is a percentage, rounding each corner by 24% of the smaller side.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(24),
        border = null,
        colors = ButtonDefaults.buttonColors(backgroundColor = QaTheme.newColors.color6),
        contentPadding = PaddingValues(
            start = iconStartPadding.dp,
            top = verticalPadding.dp,
            end = iconEndPadding.dp,
            bottom = verticalPadding.dp,
        ),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = text,
                color = LocalNewColors.current.buttonTextColor,
                style = textStyle,
            )
            // When shown, the chevron sits HSpacer(10) after the text and is followed by
            // HSpacer(4), which adds to the end padding.
            if (isIconVisible) {
                HSpacer(10)
                Icon(
                    painter = trailingIcon,
                    contentDescription = null,
                    tint = LocalNewColors.current.buttonIconColor.value,
                )
                HSpacer(4)
            }
        }
    }
}
