package ru.dalvoza.data.common

import ru.dalvoza.domain.common.ImageVariant
import ru.dalvoza.domain.common.ScaledImage

/**
 * A null scaled list maps to an empty list, so ScaledImage never holds null variants.
 */
fun Media.toDomain(): ScaledImage {
    return ScaledImage(
        url,
        videoUrl,
        type,
        this.scaled?.map { ImageVariant(it.url, it.width) } ?: emptyList()
    )
}
