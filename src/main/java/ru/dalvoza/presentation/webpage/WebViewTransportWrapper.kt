/*
 * Pairs a new-window Message with the WebViewTransport taken from its obj.
 */
package ru.dalvoza.presentation.webpage

import android.os.Message
import android.webkit.WebView

data class WebViewTransportWrapper(
    val message: Message,
    val transport: WebView.WebViewTransport
)
