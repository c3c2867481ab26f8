/*
 * Product category push payload with id, title, body and category id; the image is passed to
 * ImageItem.
 */
package ru.dalvoza.presentation.notification

import app.item.ImageItem

class ProductCategoryPushData(
    val id: String,
    val title: String,
    val body: String,
    image: String,
    val categoryId: String,
) : ImageItem(image)
