/*
 * Adapts a scaled image to StringResolver, so a caller asking for a width gets that image's URL
 * for that width.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.navgroup.StringResolver

class PhotoUrlProvider(
    val photo: ScaledImage,
) : StringResolver {

    override fun resolve(width: Int): String = photo.urlForWidth(width)
}
