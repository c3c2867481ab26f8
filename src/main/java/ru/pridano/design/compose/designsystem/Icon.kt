/*
 * Reads a bitmap from the assets through LocalContext and shows it with Image, caching the decoded
 * bitmap per name.
 */
package ru.pridano.design.compose.designsystem

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext

/**
 * Draws the image file [name] from the app's assets, tinted by [colorFilter].
 */
@Composable
fun Icon(
    name: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
) {
    val assets = LocalContext.current.assets
    // Decodes once per name: a recomposition with the same name reuses the bitmap. The read runs
    // during composition. use closes the stream even if decoding throws, and a missing file makes
    // assets.open throw.
    val bitmap = remember(name) {
        assets.open(name).use { BitmapFactory.decodeStream(it) }.asImageBitmap()
    }
    Image(
        bitmap = bitmap,
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = colorFilter,
    )
}
