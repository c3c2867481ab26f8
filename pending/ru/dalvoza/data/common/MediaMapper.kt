package ru.dalvoza.data.common

import ru.dalvoza.domain.common.ImageVariant
import ru.dalvoza.domain.common.MediaInfo

/**
 * A null scaled list maps to an empty list, so MediaInfo never holds null variants.
 */
fun Media.toDomain(): MediaInfo {
    return MediaInfo(
        url,
        videoUrl,
        type,
        this.scaled?.map { ImageVariant(it.url, it.width) } ?: emptyList()
    )
}
