/*
 * Fakes an endless carousel with a finite pager of LOOPED_PAGES pages, mapping each page to an
 * item by modulo. rememberInfiniteAutoScrollPagerState picks the start page and bundles the pager
 * state. HorizontalInfiniteAutoScrollPager renders it and, when allowed, advances one page per
 * delay.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.cancellation.CancellationException

/** Pages of a looping pager: [infiniteCount] items, turned every [scrollDelayMillis] (0 or less: never). */
class InfiniteAutoScrollPagerState(
    val infiniteCount: Int,
    val scrollDelayMillis: Int,
    val pagerState: PagerState,
)

/** The pager starts in the middle of a long run of pages, on the first item, so it can loop both ways. */
@Composable
fun rememberInfiniteAutoScrollPagerState(infiniteCount: Int, scrollDelayMillis: Int): InfiniteAutoScrollPagerState {
    val pageCount = if (infiniteCount > 0) LOOPED_PAGES else 0
    /**
     * Rounds the middle page down to a multiple of infiniteCount, so the start shows item 0. With
     * 3 items, 5000 - 5000 % 3 = 4998, leaving 4998 pages behind it.
     */
    val startPage = if (infiniteCount > 0) LOOPED_PAGES / 2 - (LOOPED_PAGES / 2) % infiniteCount else 0
    val pagerState = rememberPagerState(initialPage = startPage) { pageCount }
    return remember(pagerState, infiniteCount, scrollDelayMillis) {
        InfiniteAutoScrollPagerState(infiniteCount, scrollDelayMillis, pagerState)
    }
}

/** A horizontal pager over the state's items that repeats them and moves on by itself. */
@Composable
fun HorizontalInfiniteAutoScrollPager(
    state: InfiniteAutoScrollPagerState,
    contentPadding: PaddingValues = PaddingValues(),
    modifier: Modifier = Modifier,
    contentFactory: @Composable (index: Int) -> Unit,
) {
    // Nothing is drawn for an empty state, which also keeps page % infiniteCount from dividing by
    // zero. A single item is never auto-scrolled.
    if (state.infiniteCount <= 0) return
    if (state.scrollDelayMillis > 0 && state.infiniteCount > 1) {
        LaunchedEffect(state) {
            while (true) {
                delay(state.scrollDelayMillis.toLong())
                try {
                    // Scrolls relative to the current page, so after a user swipe the next step
                    // continues from there.
                    state.pagerState.animateScrollToPage(state.pagerState.currentPage + 1)
                } catch (e: CancellationException) {
                    ensureActive()
                }
            }
        }
    }
    // Pages map to items by modulo; with 3 items, page 5000 shows item 5000 % 3 = 2.
    HorizontalPager(state = state.pagerState, modifier = modifier, contentPadding = contentPadding) { page ->
        contentFactory(page % state.infiniteCount)
    }
}

private const val LOOPED_PAGES = 10_000
