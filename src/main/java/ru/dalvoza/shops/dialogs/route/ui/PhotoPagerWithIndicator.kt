/*
 * Shows a list of images as a horizontally swiped pager with an indicator, with one rounded,
 * clickable Glide-loaded image on each page. Each page loads the URL that its photo gives for a
 * fixed pixel width. A tap reports the whole list together with the index of the tapped page.
 */
package ru.dalvoza.shops.dialogs.route.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.collections.immutable.ImmutableList
import ru.dalvoza.domain.common.ScaledImage
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.HorizontalPagerWithIndicator

@Composable
internal fun PhotosPagerWithIndicator(
    photos: ImmutableList<ScaledImage>,
    onPhotoClicked: (photos: List<ScaledImage>, clickedIndex: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val pagerHeight = 246.dp

    // The page count is photos.size and each page index reads photos directly, so tapping the
    // third page calls onPhotoClicked(photos, 2).
    HorizontalPagerWithIndicator(
        photos.size,
        content = { page ->
            val photo = photos[page]
            val scaledPhotoUrl = photo.urlForWidth(PAGE_WIDTH_PX)
            Surface(
                onClick = {
                    onPhotoClicked(photos, page)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(pagerHeight),
                shape = RoundedCornerShape(12.dp)
            ) {
                GlideImage(
                    imageModel = { scaledPhotoUrl },
                    previewPlaceholder = R.drawable.bg_product_placeholder,
                )
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .height(246.dp),
        pageSpacing = 3.dp,
    )
}

/**
 * Pixel width passed to urlForWidth for every page, regardless of the actual width of the screen.
 */
private const val PAGE_WIDTH_PX = 1080
