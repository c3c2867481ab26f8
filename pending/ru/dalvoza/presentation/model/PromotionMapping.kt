package ru.dalvoza.presentation.model

import ru.dalvoza.domain.promotion.Promotion

/**
 * Copies fields one to one, converting images with toViews.
 */
fun Promotion.toPromotionModel(): PromotionModel = PromotionModel(
    id,
    startDate,
    endDate,
    description,
    terms,
    images.toViews(),
    name,
    type,
    shopIds,
    active,
    slug,
    shareText
)
