/*
 * A query string is dropped before the extension check, and case is ignored, so clip.MP4?t=1
 * counts as a video.
 */
package ru.dalvoza.stories.presentation

import ru.dalvoza.domain.common.ScaledImage

private val videoExtensions = listOf(".mp4", ".webm", ".m3u8")

/**
 * A story's video (read by the screen-state mapping): the banner's media url when it names a video
 * file, else null (the banner is shown as an image).
 */
internal val ScaledImage.video: String?
    get() = url.takeIf { link -> videoExtensions.any { link.substringBefore('?').endsWith(it, ignoreCase = true) } }
