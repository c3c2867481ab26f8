/*
 * Holds one optional WebView in observable Compose state for login screens to share.
 */
package ru.dalvoza.auth.ui

import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf

class WebViewState() {
    val webView = mutableStateOf<WebView?>(null)
}
