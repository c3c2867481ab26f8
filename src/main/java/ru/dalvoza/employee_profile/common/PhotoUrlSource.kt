/*
 * Adapts a ScaledImage to StringResolver, so each URL is built for the requested width.
 */
package ru.dalvoza.employee_profile.common

import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.navgroup.StringResolver

class PhotoUrlSource(
    private val photo: ScaledImage
) : StringResolver {
    override fun resolve(forWidth: Int): String {
        return photo.urlForWidth(forWidth)
    }
}
