/*
 * Groups banner places under an id, name and title, with an optional logo, in an immutable list.
 */
package ru.dalvoza.domain.promotion

import kotlinx.collections.immutable.ImmutableList as BannerCollection
import ru.dalvoza.domain.common.ScaledImage

data class BannerGroup (
    val id: String,
    val name: String,
    val title: String,
    val logo: ScaledImage?,
    val banners: BannerCollection<BannerPlace>
)
