/*
 * Lays out a banner place as a grid of image tiles in four equal columns, each tile reporting its
 * banner to the caller when tapped. One image width is worked out in pixels from the screen width
 * and used for every tile. Rows come from chunking the banner list, and every row holds four
 * weighted slots.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.presentation.base.extension.dpToPx
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * The place's banners as tiles, four to a row (a short last row keeps the tile width), each with
 * its name below when it has one.
 */
@Composable
fun FourColumnsTails(
    bannersSet: BannerPlace,
    onBannerClick: (Banner) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Asks for a quarter of the screen width in pixels. On a 360 dp screen that is 90 dp converted
    // by dpToPx. The 16 dp side padding and the 8 dp gaps are not subtracted, so the tile drawn is
    // a little narrower than the width requested.
    val tileWidthPx = dpToPx(LocalConfiguration.current.screenWidthDp / 4f)
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // chunked(4) gives rows of at most four: 10 banners make rows of 4, 4 and 2. An empty
        // banner list makes no rows, so only the padded, empty column is drawn.
        bannersSet.banners.chunked(4).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { banner ->
                    Column(modifier = Modifier.weight(1f)) {
                        GlideImage(
                            imageModel = { banner.image.urlForWidth(tileWidthPx) },
                            modifier = Modifier
                                .clip(RoundedCornerShape(12.dp))
                                .clickable { onBannerClick(banner) },
                            imageOptions = ImageOptions(contentScale = ContentScale.FillWidth),
                        )
                        // A banner with an empty name shows only its image, so tiles in the same
                        // row can differ in height.
                        if (banner.name.isNotEmpty()) {
                            Text(
                                text = banner.name,
                                modifier = Modifier.padding(top = 4.dp),
                                textAlign = TextAlign.Center,
                                style = LocalNewTypography.current.caption,
                            )
                        }
                    }
                }
                // Fills a short row with weighted spacers. A row of 2 gets 2 spacers, so each tile
                // keeps a quarter of the row, as in a full row.
                repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}
