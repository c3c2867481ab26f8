/*
 * Message push payload with id, title and body; the image is passed to ImageItem.
 */
package ru.dalvoza.presentation.notification

import app.item.ImageItem

class MessagePushData(
    val id: String,
    val title: String,
    val body: String,
    image: String,
) : ImageItem(image)
