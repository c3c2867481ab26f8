/*
 * Draws a promo-code card: a rounded panel with a title row (optional green badge and an info
 * button), an optional description, a switch pushed to the right edge, and an optional caption
 * below. The outer Box stacks two small circles filled with the primary background over the card's
 * left and right edges at vertical center. The composable keeps no state of its own. The switch
 * shows isSwitchChecked and reports toggles through onCheckedChange, so the caller must update
 * that value for the switch to move.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import ru.pridano.design.compose.HSpacer
import ru.dalvoza.presentation.ui.QaTheme

@Composable
fun BasePromocode(
    title: String,
    isSwitchChecked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = { },
    onInfoClick: () -> Unit = { },
    badgeText: String? = null,
    description: String? = null,
    caption: String? = null,
    isCaptionError: Boolean? = null,
) = Box(
    modifier = modifier,
) {
    // The 16dp horizontal inset puts the card edge 16dp in from the outer Box. Each circle starts
    // 8dp in and is 16dp wide, so it spans 8dp to 24dp and sits half outside, half over the card
    // edge.
    Box(
        modifier = Modifier.padding(horizontal = 16.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    shape = RoundedCornerShape(12.dp),
                    color = QaTheme.newColors.backgroundSecondary,
                )
                .padding(vertical = 12.dp, horizontal = 20.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Row(verticalAlignment = Alignment.Top) {
                        Text(
                            text = title,
                            color = QaTheme.newColors.textPrimary,
                            style = QaTheme.newTypography.subtitle,
                        )
                        // This spacer and the one after the badge are emitted even when badgeText
                        // is null. Without a badge, the title and info button are 8dp apart. With
                        // a badge, there is 4dp on each side of it.
                        4.dp.HSpacer
                        if (badgeText != null) {
                            BaseBadge(
                                style = BaseSlotType.FirstSlotType,
                                colors = BadgeColor.Green,
                                text = badgeText,
                            )
                        }
                        4.dp.HSpacer
                        // The button's 20dp size sets the clickable area, while the icon inside is
                        // drawn at 10dp.
                        IconButton(
                            modifier = Modifier.size(20.dp),
                            onClick = onInfoClick,
                            content = {
                                Icon(
                                    modifier = Modifier.size(10.dp, 10.dp),
                                    name = "ic_24_help.png",
                                    colorFilter = ColorFilter.tint(QaTheme.newColors.iconSecondary),
                                    contentDescription = "info_icon",
                                )
                            },
                        )
                    }
                    if (description != null) {
                        Text(
                            modifier = Modifier,
                            text = description,
                            color = QaTheme.newColors.textSecondary,
                            style = QaTheme.newTypography.body,
                        )
                    }
                }
                // The weighted spacer takes all width left in the Row, so the switch stays at the
                // right edge however long the title is.
                Spacer(modifier = Modifier.weight(1f))
                BaseSwitch(
                    checked = isSwitchChecked,
                    onCheckedChange = onCheckedChange,
                )
            }
            if (caption != null) {
                // Only true gives the error color. Both null and false fall back to the secondary
                // text color.
                val captionColor = if (isCaptionError == true) {
                    QaTheme.newColors.textError
                } else {
                    QaTheme.newColors.textSecondary
                }
                8.dp.HSpacer
                Text(
                    modifier = Modifier,
                    text = caption,
                    color = captionColor,
                    style = QaTheme.newTypography.caption,
                )
            }
        }
    }
    // Round cut-outs on both sides of the card
    Box(
        modifier = Modifier
            .padding(start = 8.dp)
            .align(Alignment.CenterStart)
            .clip(CircleShape)
            .background(color = QaTheme.newColors.backgroundPrimary)
            .size(16.dp),
    )
    // This circle mirrors the start one. Because padding comes before clip, background and size,
    // the 8dp gap stays unpainted outside a 16dp circle, giving a 24dp-wide box.
    Box(
        modifier = Modifier
            .padding(end = 8.dp)
            .align(Alignment.CenterEnd)
            .clip(CircleShape)
            .background(color = QaTheme.newColors.backgroundPrimary)
            .size(16.dp),
    )
}
