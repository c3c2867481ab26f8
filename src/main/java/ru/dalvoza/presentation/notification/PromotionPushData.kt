/*
 * Promotion push payload with id, title, body and promotion id; the image is passed to ImageItem.
 */
package ru.dalvoza.presentation.notification

import app.item.ImageItem

class PromotionPushData(
    val id: String,
    val title: String,
    val body: String,
    image: String,
    val promotionId: String,
) : ImageItem(image)
