/*
 * Draws a clickable rounded row with optional slots for a leading icon and emoji, a title with an
 * optional description, and an optional trailing action. It also draws a radio indicator that
 * swaps drawable and tint by state. The row's shadow animates between 1dp and 0dp as isShadow
 * changes. Clicks reach onClick through the Surface only while enabled. Colors and text styles
 * come from LocalNewColors and LocalNewTypography, so callers must provide both above these
 * composables.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseTableRow(
    modifier: Modifier = Modifier,
    title: String,
    description: String?,
    color: Color,
    enabled: Boolean,
    isShadow: Boolean,
    leftIcon: (@Composable () -> Unit)?,
    leftEmoji: (@Composable () -> Unit)?,
    actionComponent: (@Composable () -> Unit)?,
    onClick: () -> Unit,
) {
    // Animating the elevation makes a change to isShadow fade the shadow in or out instead of
    // jumping; the label only names the animation for tooling.
    val elevation by animateDpAsState(
        targetValue = if (isShadow) 1.dp else 0.dp,
        label = "Base Table Row shadow",
    )

    // This clickable Surface overload is what needs the ExperimentalMaterialApi opt-in; with
    // enabled false, onClick does not fire.
    Surface(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        color = color,
        elevation = elevation,
    ) {
        val colors = LocalNewColors.current
        val typography = LocalNewTypography.current

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // If both leftIcon and leftEmoji are given, both render side by side, icon first, each
            // followed by its own spacer.
            if (leftIcon != null) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.size(24.dp)
                ) {
                    leftIcon()
                }
                Spacer(Modifier.width(12.dp))
            }

            if (leftEmoji != null) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.size(30.dp)
                ) {
                    leftEmoji()
                }

                Spacer(Modifier.width(8.dp))
            }

            // weight(1f) gives the text column whatever width the leading slots and action leave,
            // so a long title wraps instead of pushing the action off the row.
            Column(Modifier.weight(1f)) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    style = typography.body1Medium,
                    color = colors.color12,
                )

                // A null description adds no second line, so the row is only as tall as the title.
                description?.also {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = it,
                        style = typography.body2,
                        color = colors.color13,
                    )
                }
            }

            // The spacer comes only with the action, so no trailing gap is left when it is absent.
            if (actionComponent != null) {
                Spacer(Modifier.width(12.dp))
                actionComponent()
            }
        }
    }
}

@Composable
fun RadioIcon(isActive: Boolean, modifier: Modifier = Modifier) {
    // contentDescription is null in both branches, so accessibility services do not announce the
    // icon.
    if (isActive) {
        Icon(
            modifier = modifier,
            painter = painterResource(R.drawable.ic_radio_active),
            contentDescription = null,
            tint = LocalNewColors.current.color0,
        )
    } else {
        Icon(
            modifier = modifier,
            painter = painterResource(R.drawable.ic_radio_normal),
            contentDescription = null,
            tint = LocalNewColors.current.color18,
        )
    }
}
