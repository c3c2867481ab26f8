/*
 * Maps a domain ScaledImage to a PhotoSet, one at a time or as a list.
 */
package ru.dalvoza.presentation.model

import ru.dalvoza.domain.common.ScaledImage

fun ScaledImage.toView(): PhotoSet {
    return PhotoSet(
        url = url,
        title = title,
        description = description,
        scaledImages = scaled
    )
}

fun List<ScaledImage>.toViews(): ArrayList<PhotoSet> {
    // The result list is presized to the source size.
    return mapTo(ArrayList<PhotoSet>(size)) { it.toView() }
}
