/*
 * Order push payload; image is handed to the ImageItem base.
 */
package ru.dalvoza.customer.presentation.notification

import app.item.ImageItem

class OrderPush(
    val id: String,
    val title: String,
    val body: String,
    image: String,
    val orderId: String
) : ImageItem(image)
