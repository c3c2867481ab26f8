package ru.dalvoza.presentation.base.extension

import android.app.Activity
import android.content.Intent

/** Offers [text] to the apps that can send it (messengers, mail ...) through the system chooser. */
fun Activity.shareToChat(text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(send, null))
}

/** Offers the text of a QR code to the apps that can send it, through the system chooser. */
fun Activity.shareQr(text: String) = shareToChat(text)
