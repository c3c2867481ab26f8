/*
 * Draws a card number as a tappable barcode bitmap sized to the width its parent allows.
 */
package ru.dalvoza.design

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import ru.dalvoza.domain.promotion.BarcodeEncodingType
import ru.dalvoza.util.barcodes.createBarcodeBitmap

/**
 * The card number as a CODE 128 barcode across the available width; a tap calls [onClick]. A number
 * that can't be encoded shows nothing.
 */
@Composable
fun BarcodeImage(number: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth().clickable(onClick = onClick)) {
        val density = LocalDensity.current
        // The bitmap is rebuilt only when the number or the available width changes. For example,
        // 360dp at density 2 gives a 720 by 128 pixel bitmap.
        val barcode = remember(number, maxWidth) {
            val width = with(density) { maxWidth.roundToPx() }
            val height = with(density) { 64.dp.roundToPx() }
            // createBarcodeBitmap may return null, which leaves the box empty but still clickable.
            createBarcodeBitmap(number, width, height, BarcodeEncodingType.CODE128)?.asImageBitmap()
        }
        if (barcode != null) {
            Image(bitmap = barcode, contentDescription = null)
        }
    }
}
