/*
 * Stacks every banner vertically in a Column with 16dp side margins. Each banner is a full-width
 * Glide image with rounded corners, scaled to fill the width, and a tap on it is passed to
 * onClick. The Column is neither lazy nor scrolling, so all banners compose at once and have no
 * item keys.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList as Items
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.presentation.base.extension.dpToPx

@Composable
fun ThreeColumnsTailsBanner(
    bannerList: Items<Banner>,
    onClick: (Banner) -> Unit,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    // The URL width is the full screen width in pixels and ignores the 32dp of side padding.
    val screenWidthPx = dpToPx(configuration.screenWidthDp.toFloat())

    Column(
        modifier = modifier.padding(horizontal = 16.dp),
    ) {
        // Each image has 8dp above and below it, so neighbours sit 16dp apart while the first and
        // last keep 8dp at the outer edges.
        bannerList.forEach { banner ->
            GlideImage(
                imageModel = { banner.image.urlForWidth(screenWidthPx) },
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(onClick = { onClick(banner) }),
                imageOptions = ImageOptions(contentScale = ContentScale.FillWidth),
            )
        }
    }
}
