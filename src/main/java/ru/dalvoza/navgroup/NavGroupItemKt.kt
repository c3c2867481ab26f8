/*
 * Composable row for a navigation group item: an optional 24dp icon loaded through Glide, the
 * title text, and optionally a dashed line under the title. The whole row sits in a transparent
 * Surface, so a tap anywhere calls onClick.
 */
@file:JvmName("NavGroupItemKt")

package ru.dalvoza.navgroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp

import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * Dash pattern in pixels: 10 drawn, then 10 skipped. It is top-level, so one array is reused
 * across recompositions.
 */
val dashIntervals = floatArrayOf(10f, 10f)

@Composable
fun NavGroupItem(
    title: String,
    image: StringResolver?,
    hasUnderline: Boolean,
    onClick: () -> Unit
) {
    Surface(onClick = onClick, color = Color.Transparent) {
        Row(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // When image is null, no icon is emitted and the 12dp spacing applies only between the
            // children that remain.
            image?.let {
                with(LocalDensity.current) {
                    var resId = 0
                    // Only in preview mode: a resolved value such as "res:ic_home" becomes
                    // "ic_home" and is looked up as a drawable by name. getIdentifier yields 0
                    // when nothing matches, and resId stays 0 outside preview.
                    if (LocalInspectionMode.current) {
                        val resolved = it.resolve(0)
                        if (resolved.contains("res:")) {
                            val resPath = resolved.replace("res:", "")
                            resId = LocalContext.current.resources.getIdentifier(resPath, "drawable", LocalContext.current.packageName)
                        }
                    }

                    // The requested size is 24dp in pixels, which is 48 at density 2.0.
                    GlideImage(
                        imageModel = { it.resolve(24.dp.roundToPx()) },
                        modifier = Modifier.size(24.dp),
                        imageOptions = ImageOptions(contentScale = ContentScale.Fit),
                        previewPlaceholder = resId,
                    )
                }
            }
            // Read here because CompositionLocals cannot be read inside the non-composable draw
            // lambda.
            val borderColor = LocalNewColors.current.color18
            val underlineModifier = if (hasUnderline) {
                Modifier
                    .drawBehind {
                        val strokeWidth = 1.dp.toPx()
                        // The line sits one stroke width below the text bounds. With 2px strokes
                        // and a 40px height, y is 42.
                        val y = size.height + strokeWidth
                        val start = Offset(0f, y)
                        val end = Offset(size.width, y)
                        val dashPathEffect = PathEffect.dashPathEffect(dashIntervals, 0f)
                        drawLine(borderColor, start, end, strokeWidth, pathEffect = dashPathEffect)
                    }
                    .offset(y = (-2).dp)
            } else {
                Modifier
            }
            Text(
                text = title,
                modifier = underlineModifier,
                style = LocalNewTypography.current.body1Medium,
                color = LocalNewColors.current.color12
            )
        }
    }
}
