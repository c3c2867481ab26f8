/*
 * Carries a promotion link's id and title, copied one to one by asView.
 */
package ru.dalvoza.presentation.model

import ru.dalvoza.domain.promotion.PromotionLink

/** The product page's promotion line: the promotion it opens and its text. */
data class PromotionLinkView(val promotionId: String, val title: String)

fun PromotionLink.asView(): PromotionLinkView = PromotionLinkView(promotionId, title)
