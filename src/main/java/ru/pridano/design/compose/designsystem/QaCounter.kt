/*
 * Draws a 90 by 40 dp rounded counter row with a minus icon, the current count and a plus icon.
 * Each icon takes its tint and its clickability from its own enabled flag, so one side can be
 * disabled while the other still works. The count text is dimmed only when both sides are
 * disabled. The icon tint filter is built per API level before layout. The second overload unpacks
 * a CounterState into the first, so both share one rendering path.
 */
package ru.pridano.design.compose.designsystem

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R

@Composable
fun QaCounter(
    count: Int,
    plusEnabled: Boolean,
    minusEnabled: Boolean,
    onPlusClick: () -> Unit,
    onMinusClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val newColors = LocalNewColors.current

    val newTypography = LocalNewTypography.current

    // Enabled sides use color12 and disabled sides use color16; this choice is made separately for
    // each icon.
    val minusTint = if (minusEnabled) newColors.color12 else newColors.color16
    val plusTint = if (plusEnabled) newColors.color12 else newColors.color16
    // The count stays at color12 while either side is enabled, so a plus-disabled, minus-enabled
    // counter keeps its number undimmed.
    val countColor = if (plusEnabled || minusEnabled) newColors.color12 else newColors.color16

    // Each source is remembered so that its press and ripple state survives recomposition; each
    // icon owns its own source, so pressing minus shows no ripple on plus.
    val minusInteractionSource = remember { MutableInteractionSource() }
    val plusInteractionSource = remember { MutableInteractionSource() }

    // On API 29 and above the Compose tint with SrcIn is used; on older levels a platform
    // PorterDuffColorFilter in SRC_IN mode is wrapped instead, and both recolor the icon with the
    // tint while keeping its alpha shape.
    val minusColorFilter: ColorFilter? = if (android.os.Build.VERSION.SDK_INT >= 29) {
        ColorFilter.tint(minusTint, BlendMode.SrcIn)
    } else {
        PorterDuffColorFilter(minusTint.toArgb(), PorterDuff.Mode.SRC_IN).asComposeColorFilter()
    }

    val plusColorFilter: ColorFilter? = if (android.os.Build.VERSION.SDK_INT >= 29) {
        ColorFilter.tint(plusTint, BlendMode.SrcIn)
    } else {
        PorterDuffColorFilter(plusTint.toArgb(), PorterDuff.Mode.SRC_IN).asComposeColorFilter()
    }

    // The caller's modifier is applied first, then the fixed size and the rounded color6
    // background.
    Row(
        modifier = modifier
            .size(width = 90.dp, height = 40.dp)
            .background(newColors.color6, shape = RoundedCornerShape(12.dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The disabled state is enforced by the clickable enabled flag and not by the tint, so
        // when minusEnabled is false onMinusClick is not called; the ripple is unbounded, so it
        // may spread past the icon's padded bounds.
        Image(
            painter = painterResource(id = R.drawable.ic_minus_counter),
            contentDescription = "",
            colorFilter = minusColorFilter,
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable(
                    interactionSource = minusInteractionSource,
                    indication = ripple(bounded = false),
                    enabled = minusEnabled,
                    onClick = onMinusClick,
                ),
        )

        // The count is printed exactly as given, with no clamping, so a value such as -3 appears
        // as "-3".
        Text(
            text = count.toString(),
            style = newTypography.body2Medium,
            color = countColor,
        )

        Image(
            painter = painterResource(id = R.drawable.ic_plus_counter),
            contentDescription = "",
            colorFilter = plusColorFilter,
            modifier = Modifier
                .padding(end = 8.dp)
                .clickable(
                    interactionSource = plusInteractionSource,
                    indication = ripple(bounded = false),
                    enabled = plusEnabled,
                    onClick = onPlusClick,
                ),
        )
    }
}

/**
 * State-based overload that reads every field of CounterState and passes them to the
 * parameter-based QaCounter.
 */
@Composable
fun QaCounter(state: CounterState, modifier: Modifier = Modifier) = QaCounter(
    count = state.count,
    plusEnabled = state.plusEnabled,
    minusEnabled = state.minusEnabled,
    onPlusClick = state.onPlusClick,
    onMinusClick = state.onMinusClick,
    modifier = modifier,
)
