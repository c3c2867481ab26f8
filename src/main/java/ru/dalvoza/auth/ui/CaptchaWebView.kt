/*
 * Shows a captcha web page inside Compose and turns auth check results into error text.
 * CaptchaWebView builds one WebView through AndroidView, loads state.captchaUrl into it, reports
 * page failures and link clicks to CaptchaState, and stores the WebView in webViewState.
 * SetupWebViewWhenCaptchaIsVisible then reads that stored WebView to repaint it once the captcha
 * is shown. A global layout listener writes the keyboard height into two state holders that pad
 * the page. Page failures reach the state through runOnUi on the main dispatcher, and
 * AuthCheckError maps state.authCheckError to one message.
 */
package ru.dalvoza.auth.ui

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.dalvoza.auth.presentation.CaptchaResult.CaptchaCheckSkipped
import ru.dalvoza.auth.presentation.CaptchaResult.CaptchaWebPageFailed
import ru.dalvoza.auth.presentation.CaptchaResult.ServerCheckError
import ru.dalvoza.auth.presentation.CaptchaResult.WrongCode
import ru.dalvoza.auth.presentation.CaptchaState
import ru.dalvoza.presentation.base.extension.reloadLayout
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.errorMessage

@Composable
fun CaptchaWebView(
    state: CaptchaState,
    webViewState: WebViewState,
) {
    // Time of the last accepted link click. It is a plain captured var, not Compose state, so the
    // client built in factory reads and writes the copy it captured and changes never recompose.
    var latest = remember { 0L }
    // These two holders are shared with KeyboardVisibilityListener and read below for the bottom
    // padding.
    val isKeyboardVisible = remember { mutableStateOf(false) }
    val keyboardHeightDp = remember { mutableStateOf(0.dp) }
    val view: View = LocalView.current
    val density: Density = LocalDensity.current

    // Keyed on view, so the listener is added again only when the host view changes. The returned
    // ViewListenerDisposable is what DisposableEffect runs on disposal.
    DisposableEffect(view) {
        val listener = KeyboardVisibilityListener(view, density, keyboardHeightDp, isKeyboardVisible)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        ViewListenerDisposable(view, listener)
    }

    val url = state.captchaUrl
    // Nothing is composed until a captcha URL exists.
    if (url != null) {
        // While hidden, the page stays composed at alpha 0, so it keeps loading and laying out
        // before it is revealed.
        Surface(
            modifier = Modifier
                // keep the page above the keyboard while it is shown
                .padding(bottom = if (isKeyboardVisible.value) keyboardHeightDp.value else 0.dp)
                .alpha(if (state.isCaptchaVisible) 1f else 0f),
            color = if (state.isCaptchaVisible) Color.White else LocalNewColors.current.color5,
        ) {
            // factory runs only when this AndroidView is first created, and update is empty, so a
            // later change of url does not reach the WebView.
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        webViewClient = object : WebViewClient() {

                            override fun onReceivedError(
                                view: WebView?,
                                request: WebResourceRequest?,
                                error: WebResourceError?,
                            ) {
                                // There is no main-frame check here, so any load error the WebView
                                // reports marks the page as failed.
                                runOnUi { state.onCaptchaWebPageFailed() }
                                super.onReceivedError(view, request, error)
                            }

                            override fun onReceivedHttpError(
                                view: WebView?,
                                request: WebResourceRequest?,
                                errorResponse: WebResourceResponse?,
                            ) {
                                // Only an HTTP error response for the main frame marks the
                                // captcha page as failed.
                                if (request?.isForMainFrame == true) {
                                    runOnUi { state.onCaptchaWebPageFailed() }
                                }
                                super.onReceivedHttpError(view, request, errorResponse)
                            }

                            // Returning true always keeps the WebView on its page and hands each
                            // link to the state instead. The first click is always taken because
                            // latest starts at 0. Later, clicks at 10000 and 10500 ms give one
                            // call, since the gap of 500 is under 700, while a click at 10800
                            // gives a second call.
                            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                                val currentTime = System.currentTimeMillis()
                                // ignore repeated link clicks within 700 ms
                                if (currentTime - latest > 700L) {
                                    url?.let { state.onCaptchaLinkClicked(url) }
                                    latest = currentTime
                                }
                                return true
                            }
                        }
                        settings.loadWithOverviewMode = true
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        settings.databaseEnabled = true
                        settings.textZoom = 100
                        // Media on the page may start without a tap.
                        settings.mediaPlaybackRequiresUserGesture = false
                        // Page scripts reach this object under the name NativeClient. It is built
                        // with state so their calls can reach it.
                        addJavascriptInterface(CaptchaWebViewSetupJavascriptInterfaceClosure(state), "NativeClient")
                        loadUrl(url)
                        // The WebView is published after loadUrl so that
                        // SetupWebViewWhenCaptchaIsVisible can find it.
                        webViewState.webView.value = this
                    }
                },
                update = { _ -> },
                modifier =
                    Modifier
                        .fillMaxSize(),
            )

            SetupWebViewWhenCaptchaIsVisible(state, webViewState)
        }
    }
}

@Composable
fun SetupWebViewWhenCaptchaIsVisible(
    state: CaptchaState,
    webViewState: WebViewState,
) {
    // This reruns each time the flag changes but acts only when it turns true. If the WebView is
    // not yet stored, that run does nothing.
    LaunchedEffect(state.isCaptchaVisible) {
        val webView = webViewState.webView.value
        if (webView != null && state.isCaptchaVisible) {
            webView.setBackgroundColor(Color.White.value.toInt())
            webView.reloadLayout()
        }
    }
}

@Composable
fun AuthCheckError(state: CaptchaState) {
    val authCheckError = state.authCheckError
    if (authCheckError != null) {
        val error =
            when (authCheckError) {
                is CaptchaCheckSkipped -> stringResource(R.string.new_auth_error_check_skipped)
                is CaptchaWebPageFailed -> stringResource(R.string.new_auth_error_captcha_web_page_failed)
                is ServerCheckError -> authCheckError.text
                // WrongCode is matched by equality as a single object, not by type.
                WrongCode -> stringResource(R.string.new_auth_enter_phone_digits_wrong_code)
            }
        errorMessage(error)
    }
}

/**
 * Each call makes a new scope that no lifecycle owns. launch posts the action, so it runs on a
 * later main-thread turn, after the WebView callback and its super call have returned.
 */
fun runOnUi(action: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        action.invoke()
    }
}
