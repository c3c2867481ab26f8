/*
 * Draws a row of page dots for a pager, one dot per page, on a rounded translucent background. The
 * dot for the current page animates into a wider pill in the primary color, while the other dots
 * animate back to small, half-transparent dots. Changing the page in the PagerState therefore
 * slides the highlight smoothly.
 */
package ru.dalvoza.stories.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors as LocalQaNewColors
import ru.pridano.design.compose.HSpacer as HorizontalSpacer

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StoriesPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(
                color = LocalQaNewColors.current.backgroundTransparent,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // pageCount and currentPage are read from the pager state, so the row recomposes and
        // retargets its animations whenever either value changes.
        repeat(pagerState.pageCount) { iteration ->
            val isSelected = pagerState.currentPage == iteration

            // Each dot keeps its own animation state, tied to its position in the loop, so only
            // the dots that gain or lose selection animate.
            val color by animateColorAsState(
                targetValue = if (isSelected) {
                    LocalQaNewColors.current.Primary
                } else {
                    LocalQaNewColors.current.Secondary.copy(alpha = 0.5f)
                },
                label = "Color animation"
            )

            // For example, moving from page 0 to page 1 animates dot 0 from 16.dp to 6.dp and dot
            // 1 from 6.dp to 16.dp, while the height stays at 6.dp.
            val width by animateDpAsState(
                label = "Size animation",
                targetValue = if (isSelected) 16.dp else 6.dp
            )

            // RoundedCornerShape(50) is a percentage, so the ends are fully round: a circle at
            // 6.dp wide and a pill at 16.dp.
            Spacer(
                modifier = Modifier
                    .size(width, 6.dp)
                    .background(
                        color = color,
                        shape = RoundedCornerShape(50)
                    )
                    .padding(horizontal = 8.dp)
            )

            // The 4.dp gap follows every dot, including the last, inside the row's 5.dp padding.
            HorizontalSpacer(4.dp)
        }
    }
}
