/*
 * Fetches the ClipboardManager from the context and sets a plain-text clip whose label is the
 * copied text itself.
 */
package ru.dalvoza.presentation.base.extension

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts [text] on the system clipboard (the promotion screen's share action). */
fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}
