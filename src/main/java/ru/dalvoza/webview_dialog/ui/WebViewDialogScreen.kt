/*
 * Draws the dialog body from ScreenState: a centred loader while loading, an error screen with
 * retry, or a WebView when ready. ReadyScreen creates the WebView once in the factory, wiring its
 * client, settings, URL and a scroll listener that reports the position back to the state, and
 * update loads urlToLoad again each time it runs.
 */
package ru.dalvoza.webview_dialog.ui

import android.webkit.WebView
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.dalvoza.webview_dialog.presentation.ScreenState
import ru.pridano.design.compose.QaErrorScreenState as ErrorScreen
import ru.pridano.design.compose.QaLoader

@Composable
internal fun ReadyScreen(
    state: ScreenState.Ready,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxWidth()) {
        AndroidView(
            modifier = Modifier,
            factory = { ctx ->
                WebView(ctx).apply {
                    webViewClient = state.wvClient
                    settings.loadWithOverviewMode = true
                    // Pages may run scripts and use DOM storage and databases.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.databaseEnabled = true
                    // Fixing textZoom at 100 keeps page text at its own size instead of following
                    // the system font scale.
                    settings.textZoom = 100
                    loadUrl(state.urlToLoad)

                    setOnScrollChangeListener(ScrollChangeListener(state))
                }
            },
            update = {
                it.loadUrl(state.urlToLoad)
            }
        )
    }
}

@Composable
fun WebViewDialogScreen(
    state: ScreenState,
    modifier: Modifier = Modifier
) {


    // animateContentSize animates the height change, e.g. from the 150 dp loader box to the loaded
    // page.
    Box(
        modifier = modifier.fillMaxWidth().padding(bottom = 24.dp).animateContentSize()
    ) {
        when (state) {
            ScreenState.Loading -> {
                Box(modifier = Modifier
                    .height(150.dp)
                    .fillMaxWidth(), contentAlignment = Alignment.Center) {
                    QaLoader()
                }
            }

            is ScreenState.Error -> ErrorScreen(throwable = state.error, onRetryClick = state.onRetryClick)
            is ScreenState.Ready -> ReadyScreen(state)
            else -> Unit
        }
    }

}
