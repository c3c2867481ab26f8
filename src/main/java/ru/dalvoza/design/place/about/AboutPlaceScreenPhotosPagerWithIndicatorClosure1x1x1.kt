/*
 * Supplies one photo's url on demand, reading it from the captured ScaledImage at each call.
 */
package ru.dalvoza.design.place.about

import ru.dalvoza.domain.common.ScaledImage

internal class AboutPlaceScreenPhotosPagerWithIndicatorClosure1x1x1(
    private val photo: ScaledImage,
) : () -> String {
    override fun invoke(): String = photo.url
}
