/*
 * Draws a rounded promotion row from a PromotionLabelViewModel: a percent badge, the label text
 * and an optional trailing action icon. Whether vm.icon is null drives the visual state: a null
 * icon disables the row, draws the text in the surface color, and shows the badge grayscale at 40%
 * alpha. A non-null icon keeps the badge in full color and maps the icon kind to a drawable, and
 * icon changes crossfade.
 */
package ru.dalvoza.product

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography
import ru.pridano.customer.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PromotionLabelView(
    modifier: Modifier = Modifier,
    vm: PromotionLabelViewModel,
) {
    // With enabled false while vm.icon is null, the clickable Surface ignores taps, so vm.onClick
    // fires only when an icon is present.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = LocalColors.current.onSecondary,
        onClick = vm.onClick,
        enabled = vm.icon != null,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val iconColor = if (vm.icon != null) {
                LocalColors.current.backgroundState.value
            } else {
                LocalColors.current.surface
            }
            // Row-major 4x5 color matrix whose rows produce R, G, B and A, each row ending in an
            // additive offset; mulByScalar overwrites all of it.
            val matrix = floatArrayOf(
                1f, 0f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f, 0f,
                0f, 0f, 1f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f,
            )
            // Builds a saturation matrix: value 1 leaves colors unchanged, value 0 replaces R, G
            // and B with 0.213R + 0.715G + 0.072B, so pure red (1,0,0) becomes (0.213, 0.213,
            // 0.213).
            fun mulByScalar(value: Float) {
                for (i in 0 until 20) {
                    matrix[i] = 0f
                }
                // alpha channel stays unchanged
                matrix[18] = 1f
                // Luminance weights shrink by 1 - value and reach 0 at value 1.
                val lumR = 0.213f * (1f - value)
                val lumG = 0.715f * (1f - value)
                val lumB = 0.072f * (1f - value)
                // Diagonal entries add value back, so value 1 yields the identity matrix.
                matrix[0] = lumR + value
                matrix[1] = lumG
                matrix[2] = lumB
                matrix[5] = lumR
                matrix[6] = lumG + value
                matrix[7] = lumB
                matrix[10] = lumR
                matrix[11] = lumG
                matrix[12] = lumB + value
            }
            // Only the endpoints are used: full color with an icon, grayscale without.
            val fraction = if (vm.icon != null) 1f else 0f
            mulByScalar(fraction)
            Spacer(modifier = Modifier.width(16.dp))
            Image(
                painter = painterResource(R.drawable.ic_promocode_percent),
                contentDescription = null,
                alpha = if (vm.icon != null) 1f else 0.4f,
                colorFilter = ColorFilter.colorMatrix(
                    ColorMatrix(matrix),
                ),
            )
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp)
                    .padding(vertical = 12.dp),
                text = vm.text,
                color = iconColor,
                style = LocalTypography.current.body2,
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Crossfades the trailing slot on each vm.icon change, for example COPY_PROMOCODE to
            // COPIED fades ic_promotion_copy into ic_check.
            AnimatedContent(
                targetState = vm.icon,
                transitionSpec = {
                    val enter = fadeIn()
                    val exit = fadeOut()
                    enter togetherWith exit
                },
            ) { icon ->
                val iconRes = when (icon) {
                    PromotionLabelViewModel.PromocodeIcon.LOGIN -> R.drawable.ic_promotion_registration
                    PromotionLabelViewModel.PromocodeIcon.REGISTER_IN_PROMOTION -> R.drawable.ic_promotion_present
                    PromotionLabelViewModel.PromocodeIcon.COPY_PROMOCODE -> R.drawable.ic_promotion_copy
                    PromotionLabelViewModel.PromocodeIcon.COPIED -> R.drawable.ic_check
                    null -> null
                }
                if (iconRes != null) {
                    // Taps on any icon kind go to vm.onCopyClick, not vm.onClick.
                    Surface(
                        shape = RoundedCornerShape(8.dp),
                        color = Color.Transparent,
                        onClick = vm.onCopyClick,
                    ) {
                        Image(
                            modifier = Modifier.size(48.dp)
                                .padding(vertical = 12.dp),
                            painter = painterResource(iconRes),
                            contentDescription = null,
                        )
                    }
                } else {
                    // Without an icon this 16dp gap mirrors the leading spacer.
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }
        }
    }
}
