/*
 * Renders the confirmation layout: a title, a CODE128 image of the barcode sized to the available
 * width, the barcode text formatted for reading, an optional warning and a button. The caller
 * supplies the button's label and click handler. The only state held here is the remembered
 * bitmap, and the button just forwards clicks to onButtonClick.
 */
package ru.dalvoza.codescanner.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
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
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.attentionMessage

@Composable
fun ConfirmBarcodeScreen(
	barcode: String,
	warning: String?,
	buttonText: String,
	onButtonClick: () -> Unit,
	modifier: Modifier = Modifier
) {

	val typography = LocalNewTypography.current

	// All children are centred and separated by 16.dp, with 24.dp of padding on the left, right
	// and bottom.
	Column(
		modifier = modifier
			.fillMaxWidth()
			.padding(horizontal = 24.dp)
			.padding(bottom = 24.dp),
		verticalArrangement = Arrangement.spacedBy(16.dp),
		horizontalAlignment = Alignment.CenterHorizontally,
	) {

		Text(
			stringResource(R.string.confirm_barcode_title),
			style = typography.title3SemiBold
		)

		// BoxWithConstraints supplies maxWidth, so the bitmap is drawn at the width the column
		// leaves after its 24.dp side padding.
		BoxWithConstraints {

			val density = LocalDensity.current

			// The bitmap is regenerated only when the barcode changes
			val barcodeBitmap = remember(barcode) {
				// Density converts dp to pixels; at density 3.0 the 48.dp height becomes 144 px.
				with(density) {
					createBarcodeBitmap(
						barcode,
						this@BoxWithConstraints.maxWidth.roundToPx(),
						48.dp.roundToPx(),
						BarcodeEncodingType.CODE128
					)?.asImageBitmap()
				}
			}

			// When createBarcodeBitmap yields null, no image is shown, but the formatted text
			// below still displays the value.
			barcodeBitmap?.let { bitmap ->
				Image(bitmap, null)
			}
		}

		Text(
			formatBarcodeString(barcode),
			style = typography.title1Bold
		)

		// With a null warning no child is added, so the 16.dp spacing appears only between the
		// items that are present.
		warning?.let { attentionMessage(it) }

		BaseButton(
			style = BaseButtonStyle.FilledStyle,
			iconType = BaseIconType.FirstIconType,
			onClick = onButtonClick,
			modifier = Modifier.fillMaxWidth(),
			text = buttonText
		)
	}
}
