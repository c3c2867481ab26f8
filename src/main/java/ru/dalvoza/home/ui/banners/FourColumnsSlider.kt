/*
 * Renders a horizontally scrolling row of banner cells that snaps to items, each cell being an
 * image with an optional centered caption, and reports taps through onClick. Items are keyed by
 * banner id. The caller may pass its own LazyListState to observe or drive scrolling, and the snap
 * fling uses that same state.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.collections.immutable.ImmutableList as b_2
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.presentation.base.extension.dpToPx
import ru.dalvoza.presentation.ui.LocalNewTypography

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FourColumnsSlider(
    bannerList: b_2<Banner>,
    onClick: (Banner) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    // Every cell asks for an image sized to the full screen width, not to its own narrower cell
    // width.
    val screenWidthPx = dpToPx(LocalConfiguration.current.screenWidthDp.toFloat())
    val contentPadding =
        PaddingValues(
            start = 16.dp,
            end = 4.dp,
        )
    // The fling is bound to the row's own state, so a fling settles with an item aligned instead
    // of stopping mid-cell.
    val snapFling = rememberSnapFlingBehavior(state)
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        flingBehavior = snapFling,
    ) {
        // Keys must be unique: LazyRow rejects duplicate keys, so two banners sharing an id would
        // fail. A null contentType puts every cell in one type.
        items(
            count = bannerList.size,
            key = { bannerList[it].id },
            contentType = { null },
        ) { itemIndex ->
            val banner = bannerList[itemIndex]
            Column(modifier = Modifier.wrapContentSize()) {
                val width = 0.75f
                // Each cell fills 75% of the row's width, so the next banner stays partly visible.
                var cellModifier = Modifier.fillParentMaxWidth(width)
                val cellPadding = 12.dp
                cellModifier =
                    cellModifier.padding(
                        end = cellPadding,
                    )
                // The clip comes after the padding, so the rounded corners shape the image rather
                // than the gap. The clickable comes after the clip, so touches are bounded by the
                // rounded shape.
                cellModifier = cellModifier.clip(RoundedCornerShape(cellPadding))
                cellModifier = cellModifier.clickable { onClick(banner) }

                GlideImage(
                    imageModel = { banner.image.urlForWidth(screenWidthPx) },
                    modifier = cellModifier,
                    imageOptions = ImageOptions(contentScale = ContentScale.FillWidth),
                )
                // An empty name adds no caption and no vertical padding below the image.
                if (banner.name.isNotEmpty()) {
                    val textModifier =
                        Modifier.padding(
                            vertical = cellPadding,
                        )
                    Text(
                        text = banner.name,
                        modifier = textModifier,
                        textAlign = TextAlign.Center,
                        style = LocalNewTypography.current.caption,
                    )
                }
            }
        }
    }
}
