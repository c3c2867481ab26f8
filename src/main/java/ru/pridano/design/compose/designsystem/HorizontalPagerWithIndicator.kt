/*
 * Shows a horizontal pager of itemsCount pages with a row of page dots laid over its bottom
 * center. HorizontalPagerWithIndicator creates one PagerState and passes it to both
 * HorizontalPager and PagerIndicator. Because they share that state, PagerIndicator reads
 * pageCount and currentPage from it, and the dot for the current page widens and changes color as
 * the user swipes.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.pager.PagerScope
import ru.dalvoza.presentation.ui.LocalColorsV3
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.design.compose.HSpacer

@Composable
fun HorizontalPagerWithIndicator(
    itemsCount: Int,
    content: @Composable (PagerScope.(page: Int) -> Unit),
    modifier: Modifier = Modifier,
    beyondBoundsPageCount: Int = 0,
    pageSpacing: Dp = 0.dp,
) {
    Box(modifier = modifier) {
        val pagerState = rememberPagerState(
            pageCount = { itemsCount }
        )

        // beyondBoundsPageCount is passed on as the number of extra pages kept composed on each
        // side of the visible ones; 0 composes only visible pages.
        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = beyondBoundsPageCount,
            pageSpacing = pageSpacing,
            pageContent = content
        )

        // With zero or one page no indicator is drawn.
        if (itemsCount > 1) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(12.dp)
            ) {
                PagerIndicator(
                    state = pagerState
                )
            }
        }
    }
}

@Composable
fun PagerIndicator(
    state: PagerState,
    modifier: Modifier = Modifier,
) {
    // The background is drawn before the padding, so the 4dp inset is also filled with the
    // background color around the dots.
    Row(
        modifier = modifier
            .background(
                color = LocalColorsV3.current.error,
                shape = RoundedCornerShape(6.dp)
            )
            .padding(4.dp)
    ) {
        // There is one dot per page, so a pager with zero pages gives an empty row.
        for (i in 0 until state.pageCount) {
            // The selected dot moves toward color18, and every other dot moves toward color19 at
            // half opacity.
            val color by animateColorAsState(
                targetValue = if (state.currentPage == i) LocalNewColors.current.color18
                else LocalNewColors.current.color19.copy(alpha = 0.5f),
                label = "Color animation"
            )
            // Example: with three pages and page 1 current, the target widths are 4dp, 10dp and
            // 4dp, and each change is animated.
            val width by animateDpAsState(
                targetValue = if (state.currentPage == i) 10.dp else 4.dp,
                label = "Size animation"
            )

            Spacer(
                modifier = Modifier
                    .size(width = width, height = 4.dp)
                    .background(
                        color = color,
                        shape = RoundedCornerShape(50.dp)
                    )
                    .padding(horizontal = 8.dp)
            )

            // A 4dp gap follows every dot, the last one included, so the row ends with an extra
            // 4dp before its own padding.
            HSpacer(4.dp)
        }
    }
}
