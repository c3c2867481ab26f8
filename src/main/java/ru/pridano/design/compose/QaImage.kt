/*
 * Wraps landscapist's GlideImage so that callers pass only a model and a description, with
 * cropping as the default scale.
 */
package ru.pridano.design.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/** A picture loaded from [model] (an address of an image); nothing is drawn while it is null. */
@Composable
fun QaImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // The early return emits no layout node, so even a sized modifier reserves no space while the
    // model is null.
    if (model == null) return
    // GlideImage takes the model as a lambda, so the current model is wrapped in one.
    GlideImage(
        imageModel = { model },
        modifier = modifier,
        imageOptions = ImageOptions(contentScale = contentScale, contentDescription = contentDescription),
    )
}
