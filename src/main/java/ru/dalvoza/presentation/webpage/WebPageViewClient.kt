/*
 * Follows the WebView's page loads and reports them to the fragment through the given lambdas.
 * onPageStarted resets the error flag, onReceivedError sets it, and onPageFinished reads it to
 * report either the page title or an error with a null title. Content is shown as soon as the page
 * first becomes visible, before loading finishes.
 */
package ru.dalvoza.presentation.webpage

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class WebPageViewClient(
    private val webPageFragment: WebPageFragment,
    private val onWebPageTitleChanged: (String?) -> Unit,
    private val onOverrideUrlLoading: (String) -> Boolean,
    private val onError: () -> Unit,
) : WebViewClient() {

    /**
     * Set by any load error reported during the current load, and cleared when the next page
     * starts.
     */
    private var pageErrored = false

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        webPageFragment.viewStateSwitcher.showContent()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Forwards page broadcast events to the "qa" JavaScript bridge
        view?.evaluateJavascript("""
        window.onBroadcastEvent = function(eventName, data) {
            window.qa.onBroadcastEvent(eventName, data);
        }
    """, null)

        // An errored load reports a null title in place of the error page's own title.
        if (pageErrored) {
            onWebPageTitleChanged.invoke(null)
            onError()
            onWebPageTitleChanged.invoke(null)
        } else {
            onWebPageTitleChanged.invoke(view?.title)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pageErrored = false
        // Hides the fragment's loading indicator as soon as a new page begins.
        webPageFragment.hideLoading()
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        pageErrored = true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A request without a URL is never overridden; otherwise the lambda decides.
        return request?.url?.toString()?.let { onOverrideUrlLoading(it) } ?: false
    }
}
