/*
 * Lets the owner's URL processor decide how the WebView handles each URL. Both the deprecated
 * string overload and the request overload delegate to isValid, and a true result stops the
 * WebView from loading the page itself. A null request passes null to isValid.
 */
package app.di3

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import spay.sdk.internal.ProductEntryPoint

class WebUrlInterceptor(
  private val owner: ProductEntryPoint
) : WebViewClient() {
  @Suppress("OVERRIDE_DEPRECATION")
  public override fun shouldOverrideUrlLoading(
    view: WebView,
    url: String?
  ): Boolean = owner.urlProcessor.isValid(url)

  public override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest?
  ): Boolean = owner.urlProcessor.isValid(request?.url?.toString())
}
