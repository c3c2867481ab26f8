/*
 * Link push payload with id, title, body and an optional target URI; the image is passed to
 * ImageItem.
 */
package ru.dalvoza.presentation.notification

import android.net.Uri
import app.item.ImageItem

class LinkPushData(
    val id: String,
    val title: String,
    val body: String,
    image: String,
    val uri: Uri?,
) : ImageItem(image)
