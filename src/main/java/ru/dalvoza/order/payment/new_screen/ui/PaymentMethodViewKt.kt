/*
 * Renders one payment option as a rounded card row: icon, title with an optional discount badge,
 * optional subtitle and error lines, and a radio button. Every value shown comes from a
 * PaymentMethodViewModel, and the only state kept here is the animated elevation. Selection is
 * handled outside: a tap on the card calls the caller's onClick, and vm.selected then drives both
 * the radio button and the shadow. When vm.active is false, the title and subtitle switch to the
 * tertiary color and the badge is hidden, but the error line keeps its error color.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.google.accompanist.flowlayout.FlowRow
import com.skydoves.landscapist.glide.GlideImage
import ru.dalvoza.order.payment.new_screen.presentation.PaymentMethodViewModel
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.designsystem.BadgeColor
import ru.pridano.design.compose.designsystem.BaseBadge
import ru.pridano.design.compose.designsystem.BaseSlotType

/**
 * The ExperimentalMaterialApi opt-in is required by the Material Surface overload that takes an
 * onClick.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
internal fun PaymentMethodView(
    vm: PaymentMethodViewModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Elevation animates between 0dp and 1dp each time vm.selected changes, so the selected card
    // gets a slight shadow; the label only names the animation in tooling.
    val elevation by animateDpAsState(
        targetValue = if (vm.selected) 1.dp else 0.dp,
        label = "Base Table Row shadow"
    )
    // When vm.active is false the Surface ignores clicks, so onClick never fires for a disabled
    // method.
    Surface(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        enabled = vm.active,
        shape = RoundedCornerShape(12.dp),
        elevation = elevation
    ) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Bringing Density into scope lets roundToPx inside requestOptions convert dp to
            // pixels; at density 2.0, 24dp becomes 48px.
            with(LocalDensity.current) {
                GlideImage(
                    imageModel = { vm.iconUrl },
                    modifier = Modifier.size(24.dp),
                    requestOptions = {
                        // Load the icon at its displayed pixel size
                        val size = 24.dp.roundToPx()
                        RequestOptions().override(size, size)
                    }
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the text column all width left after the icon, spacer and radio
            // button, which keeps the radio button at the row's end.
            Column(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // FlowRow moves the badge to a new line when the title and badge don't fit side by
                // side, with 4dp between items on both axes.
                FlowRow(
                    mainAxisSpacing = 4.dp,
                    crossAxisSpacing = 4.dp
                ) {
                    Text(
                        text = vm.title,
                        style = LocalNewTypography.current.body2Medium,
                        color = if (vm.active) LocalNewColors.current.textPrimary
                        else LocalNewColors.current.textTertiary
                    )
                    // Copying vm.discount into a local lets the null check smart-cast it, so
                    // BaseBadge receives a non-null text.
                    val tag = vm.discount
                    if (tag != null && vm.active) {
                        BaseBadge(
                            style = BaseSlotType.FirstSlotType,
                            colors = BadgeColor.Black,
                            text = tag
                        )
                    }
                }
                if (vm.subtitle != null) {
                    // The 4dp gap is added only together with the subtitle, so a missing subtitle
                    // leaves no empty space.
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = vm.subtitle,
                        style = LocalNewTypography.current.caption,
                        color = if (vm.active) LocalNewColors.current.textSecondary
                        else LocalNewColors.current.textTertiary
                    )
                }
                // Unlike the badge, the error line does not depend on vm.active, so a disabled
                // method can still show its error text.
                if (vm.error != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = vm.error,
                        style = LocalNewTypography.current.caption,
                        color = LocalNewColors.current.textError
                    )
                }
            }
            // onClick is null so the radio button takes no clicks of its own; the whole Surface
            // handles selection, and the button only reflects vm.selected.
            RadioButton(
                selected = vm.selected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = LocalNewColors.current.Primary,
                    unselectedColor = LocalNewColors.current.iconInactive
                )
            )
        }
    }
}
