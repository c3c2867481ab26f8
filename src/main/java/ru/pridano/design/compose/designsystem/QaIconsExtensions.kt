/*
 * Two QaIcons extensions return vector icons: a barcode drawn here from filled bars, and the
 * reused Material home icon.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector
import ru.dalvoza.presentation.ui.QaIcons

/**
 * Built once when the file's top-level values are initialised, so every call returns the same
 * ImageVector.
 */
private val barcode: ImageVector = materialIcon(name = "QaBarcode") {
    // Bars of a barcode: (left edge, width) pairs across a 24-unit box.
    listOf(3f to 2f, 6f to 1f, 8f to 2f, 11f to 1f, 13f to 3f, 17f to 1f, 19f to 2f).forEach { (x, width) ->
        materialPath {
            // Each bar is a rectangle from y 5 to 19. For example, the pair 13f to 3f spans x 13
            // to 16.
            moveTo(x, 5f)
            horizontalLineTo(x + width)
            verticalLineTo(19f)
            horizontalLineTo(x)
            close()
        }
    }
    // The materialIcon block must return its builder, so this is the last expression.
    this
}

/** Barcode icon of the search fields' scan buttons. */
fun QaIcons.barcodeIcon(): ImageVector = barcode

/** Icon of a shop (pickup in a shop) in lists and tabs. */
fun QaIcons.shopIcon(): ImageVector = Icons.Filled.Home
