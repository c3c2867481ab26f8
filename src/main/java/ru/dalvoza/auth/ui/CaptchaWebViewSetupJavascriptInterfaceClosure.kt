package ru.dalvoza.auth.ui

import android.webkit.JavascriptInterface
import ru.dalvoza.auth.presentation.CaptchaState

// Bridge called from the captcha page; every callback is forwarded to the UI thread
class CaptchaWebViewSetupJavascriptInterfaceClosure(val state: CaptchaState) {

    /**
     * Runs on a WebView background thread, not the main thread, so state is only touched inside
     * runOnUi.
     */
    @JavascriptInterface
    fun onChallengeVisible() {
        runOnUi {
            state.onCaptchaCheckRequired()
        }
    }

    @JavascriptInterface
    fun onChallengeHidden() {
        runOnUi {
            state.onCaptchaCheckSkipped()
        }
    }

    /**
     * The token is passed through unchanged; any check of it is left to the state.
     */
    @JavascriptInterface
    fun onGetToken(token: String) {
        runOnUi {
            state.onCaptchaCheckSucceded(token)
        }
    }
}
