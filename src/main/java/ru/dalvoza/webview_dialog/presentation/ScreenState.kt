/*
 * Three display states for the dialog: loading, an error with a retry callback, or a URL ready to
 * load with its client and scroll setter.
 */
package ru.dalvoza.webview_dialog.presentation

import android.webkit.WebViewClient

sealed interface ScreenState {
    object Loading : ScreenState
    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : ScreenState
    data class Ready(
        val urlToLoad: String,
        val wvClient: WebViewClient,
        val setCurrentScrollY: (Int) -> Unit,
    ) : ScreenState
}
