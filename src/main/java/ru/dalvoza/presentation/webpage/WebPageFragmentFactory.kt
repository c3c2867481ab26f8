/*
 * Builds the fragments that show web content. The URL variants wrap the address in a remote
 * fixed-URL source and go through newWebPage. The dialog variants build a WebViewDialogFragment
 * that gets its URL through its arguments.
 */
package ru.dalvoza.presentation.webpage

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.delivery.options.DeliveryOption
import ru.dalvoza.ScreenTitle
import ru.dalvoza.WebFragmentFactory
import ru.dalvoza.common.webpage.source.WebPageSource
import ru.dalvoza.webview_dialog.ui.WebViewDialogFragment

/**
 * The app's [WebFragmentFactory] (CustomerApp registers it): web pages open in [WebPageFragment],
 * the loyalty card's and the sign-in sheet's links in [WebViewDialogFragment].
 */
class WebPageFragmentFactory : WebFragmentFactory {

    /**
     * Same as newWebPageByUrl, with ScreenTitle.NoTitle.
     */
    override fun newWebPageByUrlWithDefaults(url: String, deliveryOption: DeliveryOption): Fragment =
        newWebPage(WebPageSource.Remote(WebPageSource.FixedUrl(url)), ScreenTitle.NoTitle, deliveryOption)

    /**
     * The delivery option is passed on as the page's authType.
     */
    override fun newWebPage(source: WebPageSource, title: ScreenTitle, deliveryOption: DeliveryOption): Fragment =
        WebPageFragment.create(source = source, authType = deliveryOption, title = title)

    override fun newWebPageByUrl(url: String, title: ScreenTitle, deliveryOption: DeliveryOption): Fragment =
        newWebPage(WebPageSource.Remote(WebPageSource.FixedUrl(url)), title, deliveryOption)

    /**
     * The URL is kept in the fragment's arguments bundle under ARG_URL, so the system restores it
     * when it recreates the fragment.
     */
    override fun newWebViewDialog(url: String): DialogFragment =
        WebViewDialogFragment().apply { arguments = Bundle().apply { putString("ARG_URL", url) } }

    /** The page in the same sheet as [newWebViewDialog] (the sheet has no title bar; its page signs in by itself). */
    override fun newBottomSheet(source: WebFragmentFactory.UrlSource, title: ScreenTitle, deliveryOption: DeliveryOption): DialogFragment =
        newWebViewDialog(source.url)
}
