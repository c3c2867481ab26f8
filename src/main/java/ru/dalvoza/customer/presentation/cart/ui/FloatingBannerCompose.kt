/*
 * Stacks a fixed-height, full-width box with two images and a close button; URLs, title and both
 * click handlers all come from the view model. Only the foreground image reports its load result,
 * so the caller learns nothing about whether the background loaded.
 */
package ru.dalvoza.customer.presentation.cart.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.glide.GlideImageState

/**
 * The banner floating above the tab bar: the background picture with the foreground one over it; a
 * tap opens the banner, the cross closes it. [onLoaded] says whether the foreground picture came.
 */
@Composable
fun FloatingBannerCompose(
    viewModel: FloatingBannerViewModel,
    onLoaded: (Boolean) -> Unit,
) {
    // The whole 64 dp box is clickable, so a tap anywhere outside the close button goes to the
    // view model's onClick.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(onClick = viewModel.onClick)
    ) {
        // Drawn first, so it lies underneath the foreground image; its load state is never
        // reported.
        GlideImage(
            imageModel = { viewModel.backgroundImageUrl },
            modifier = Modifier.matchParentSize(),
        )
        // Success calls onLoaded(true) and Failure calls onLoaded(false); loading and any other
        // state call nothing.
        GlideImage(
            imageModel = { viewModel.foregroundImageUrl },
            modifier = Modifier.matchParentSize(),
            onImageStateChanged = { state ->
                when (state) {
                    is GlideImageState.Success -> onLoaded(true)
                    is GlideImageState.Failure -> onLoaded(false)
                    else -> Unit
                }
            },
        )
        // Placed last and aligned to the top end, so it draws over both images and handles its own
        // tap instead of the box's onClick.
        IconButton(
            onClick = viewModel.onCloseClick,
            modifier = Modifier.align(Alignment.TopEnd),
        ) {
            // The banner's title doubles as the icon's accessibility description.
            Icon(imageVector = Icons.Filled.Close, contentDescription = viewModel.title)
        }
    }
}
