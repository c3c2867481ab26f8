package ru.dalvoza.data.promotion

import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.data.common.toDomain
import ru.dalvoza.domain.promotion.BannerGroup

/** A banner group as the server sends it: its banners mapped in order, the logo when there is one. */
internal fun PromotionContentResponse.toBannerGroup(): BannerGroup = BannerGroup(
    id = id,
    name = name,
    title = title,
    logo = logo?.toDomain(),
    banners = banners.map { it.toBannerPlace() }.toImmutableList(),
)
