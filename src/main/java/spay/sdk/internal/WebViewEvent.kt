/*
 * None of the events carries data, so one shared object serves every occurrence of each.
 */
package spay.sdk.internal

/** What happens on the SDK's web page screen: shown, hidden, Back tapped, Share tapped. */
internal sealed class WebViewEvent {
    object Appeared : WebViewEvent()
    object Disappeared : WebViewEvent()
    object Back : WebViewEvent()
    object Share : WebViewEvent()
}
