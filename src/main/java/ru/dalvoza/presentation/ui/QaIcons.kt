/*
 * Holds ImageVectors for the app's icons. plus and location reuse the filled material icons, and
 * minus is drawn here.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's own vector icons; more are added as extensions (see designsystem.barcodeIcon). */
object QaIcons {
    val plus: ImageVector = Icons.Filled.Add

    /**
     * Draws a bar from x 5 to 19 and y 11 to 13 on the 24-unit material canvas, centred, which
     * materialIcon fills.
     */
    val minus: ImageVector = materialIcon(name = "QaMinus") {
        materialPath {
            moveTo(5f, 11f)
            horizontalLineTo(19f)
            verticalLineTo(13f)
            horizontalLineTo(5f)
            close()
        }
    }

    val location: ImageVector = Icons.Filled.LocationOn
}
