/*
 * Copies a Promotion into PromotionModel positionally; hasPromoCodes becomes active, and images
 * are converted via toViews.
 */
package ru.dalvoza.presentation.model

import ru.dalvoza.domain.promotion.Promotion

fun Promotion.toPromotionModel(): PromotionModel = PromotionModel(
    id,
    activeSince,
    activeUntil,
    description,
    terms,
    images.toViews(),
    name,
    type,
    shopIds,
    hasPromoCodes,
    slug,
    shareText
)
