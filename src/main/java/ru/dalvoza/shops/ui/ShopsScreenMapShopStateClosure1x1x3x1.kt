/*
 * Composable that draws a 12 dp round marker at the top end of the given BoxScope while the ready
 * state has at least one active filter. It draws nothing when the filters are empty.
 */
package ru.dalvoza.shops.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.shops.presentation.ShopsState

internal class ShopsScreenMapShopStateClosure1x1x3x1(
    private val state: ShopsState.Ready
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Small dot in the top end corner, only while the list is not empty
        if (state.activeFilters.isNotEmpty()) {
            // align is a BoxScope extension, so with(scope) is needed to reach it. Because clip
            // comes before background, the rectangular color0 fill is cut to a circle.
            Box(
                with(scope) { Modifier.align(Alignment.TopEnd) }
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(LocalNewColors.current.color0, RectangleShape)
            )
        }
    }
}
