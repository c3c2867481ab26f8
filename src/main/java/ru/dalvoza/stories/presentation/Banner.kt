/*
 * A story slide, either a still image shown for its own duration or a video played from a URL.
 */
package ru.dalvoza.stories.presentation

import ru.dalvoza.domain.common.ScaledImage

sealed interface Banner {
    val id: String
    val buttonName: String?

    data class Image(
        override val id: String,
        override val buttonName: String?,
        val image: ScaledImage,
        val duration: Long,
    ) : Banner

    data class Video(
        override val id: String,
        val url: String,
        override val buttonName: String?,
    ) : Banner
}
