package com.skydoves.landscapist.placeholder.placeholder

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.painter.Painter
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.plugins.ImagePlugin

/**
 * Stands for landscapist-placeholder's PlaceholderPlugin, which Maven Central serves at no version
 * matching landscapist-glide 2.1.0: only the failure plugin the app uses, drawing its painter where
 * the image failed to load.
 */
sealed class PlaceholderPlugin {

    data class Failure(val source: Painter) : PlaceholderPlugin(), ImagePlugin.FailureStatePlugin {

        @Composable
        override fun compose(modifier: Modifier, imageOptions: ImageOptions?, reason: Throwable?): ImagePlugin = apply {
            Image(
                painter = source,
                contentDescription = imageOptions?.contentDescription,
                modifier = modifier,
                alignment = imageOptions?.alignment ?: Alignment.Center,
                contentScale = imageOptions?.contentScale ?: ContentScale.Crop,
            )
        }
    }
}
