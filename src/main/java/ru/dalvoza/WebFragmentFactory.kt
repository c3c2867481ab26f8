package ru.dalvoza

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.delivery.options.DeliveryOption
import ru.dalvoza.common.webpage.source.WebPageSource

/**
 * Builds the web page screen that other features open; the app registers the implementation in
 * the service locator.
 */
interface WebFragmentFactory {
    /** A web page showing [url], with [deliveryOption] for pages that lead to an order. */
    fun newWebPageByUrlWithDefaults(
        url: String,
        deliveryOption: DeliveryOption = DeliveryOption.StandardOption,
    ): Fragment

    /** The web page screen of [source] with [title], signed in as [deliveryOption] says (WebPageScreen). */
    fun newWebPage(source: WebPageSource, title: ScreenTitle, deliveryOption: DeliveryOption): Fragment

    /** The web page screen at [url] with [title] (the profile menu's and navigation groups' pages). */
    fun newWebPageByUrl(url: String, title: ScreenTitle, deliveryOption: DeliveryOption): Fragment

    /** A dialog showing the web page at [url] (the loyalty card's links). */
    fun newWebViewDialog(url: String): DialogFragment

    /** A bottom sheet showing the page at [source] (the sign-in sheet's links and captcha pages). */
    fun newBottomSheet(source: UrlSource, title: ScreenTitle, deliveryOption: DeliveryOption): DialogFragment

    /** The address of a page to open in a web screen. */
    data class UrlSource(val url: String)
}
