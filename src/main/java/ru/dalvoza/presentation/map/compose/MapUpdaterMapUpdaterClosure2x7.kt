/*
 * Converts a Compose Color to an ARGB int before giving it to the view as the cluster background
 * colour.
 */
package ru.dalvoza.presentation.map.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

internal object MapUpdaterMapUpdaterClosure2x7 : Function2<MapNode, Color, Unit> {

    override fun invoke(node: MapNode, value: Color) {
        node.view.setClusterBackgroundColor(value.toArgb())
    }
}
