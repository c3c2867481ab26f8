/*
 * Lays out a bonus card: a title, a CODE128 barcode sized to the available width, the number in
 * formatted form and a close button. The barcode bitmap and the formatted text are each cached
 * with remember, so recomposition does not rebuild them unless their inputs change. If barcode
 * generation returns null, the image is left out and the rest of the layout still shows. All
 * closing behaviour comes from onCloseClick.
 */
package ru.dalvoza.customer.presentation.newprofile.bonuscard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.domain.promotion.BarcodeEncodingType
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.util.barcodes.createBarcodeBitmap
import ru.dalvoza.util.barcodes.formatBarcodeString
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType

@Composable
fun NewBonusCardDialogContent(
    bonusCardNumber: String,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .padding(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(id = ru.pridano.customer.R.string.new_profile_bonus_card_title),
            style = LocalNewTypography.current.h3
        )

        VSpacer(24.dp)

        // BoxWithConstraints exposes maxWidth so that the barcode can fill exactly the width this
        // column offers.
        BoxWithConstraints {
            val density = LocalDensity.current

            // The barcode bitmap is regenerated whenever the number or the available width changes
            val barcode = remember(bonusCardNumber, maxWidth) {
                // This converts the width to pixels. For example, a maxWidth of 300dp at density
                // 2.0 gives 600px.
                val width = with(density) { maxWidth.roundToPx() }
                // The height is fixed at 100dp, which is 200px at density 2.0, whatever the width
                // is.
                val height = with(density) { 100.dp.roundToPx() }

                val bitmap = createBarcodeBitmap(
                    superBarcode = bonusCardNumber,
                    width = width,
                    height = height,
                    barcodeType = BarcodeEncodingType.CODE128
                )
                // createBarcodeBitmap can return null, and this null-safe call keeps barcode null
                // rather than throwing.
                bitmap?.asImageBitmap()
            }

            // When the barcode is null, no image or placeholder is drawn, and the spacer and
            // number below still appear.
            if (barcode != null) {
                Image(
                    bitmap = barcode,
                    contentDescription = null
                )
            }
        }

        VSpacer(16.dp)

        // The formatted display string depends only on the number, so it is recomputed only when
        // the number changes.
        val formattedNumber = remember(bonusCardNumber) {
            formatBarcodeString(bonusCardNumber)
        }

        Text(
            text = formattedNumber,
            style = LocalNewTypography.current.textM
        )

        VSpacer(24.dp)

        // The close button only calls onCloseClick. In the bottom sheet fragment, that callback
        // dismisses the dialog.
        BaseButton(
            modifier = Modifier
                .fillMaxWidth(),
            style = BaseButtonStyle.FilledStyle,
            iconType = BaseIconType.FirstIconType,
            text = stringResource(id = ru.pridano.customer.R.string.new_profile_bonus_card_button_close),
            onClick = onCloseClick
        )
    }
}
