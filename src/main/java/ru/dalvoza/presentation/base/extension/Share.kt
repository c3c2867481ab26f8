/*
 * Sends text as a plain-text ACTION_SEND through a chooser with no title, so the user always picks
 * the target app. shareQr passes the code string through unchanged.
 */
package ru.dalvoza.presentation.base.extension

import android.app.Activity
import android.content.Intent

/** Offers [text] to the apps that can send it (messengers, mail ...) through the system chooser. */
fun Activity.shareToChat(text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(send, null))
}

/** Offers the data of a QR code ([code]) to the apps that can send it, as [shareToChat] does. */
fun Activity.shareQr(code: String) = shareToChat(code)
