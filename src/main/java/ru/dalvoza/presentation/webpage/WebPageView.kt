/*
 * Presenter calls the page screen makes: loading start, URL override checks, bridge broadcast
 * events and retry.
 */
package ru.dalvoza.presentation.webpage

import org.json.JSONObject
import ru.dalvoza.presentation.base.Presenter

interface WebPageView : Presenter {

    fun showLoadingStarted()

    fun shouldOverrideUrl(url: String): Boolean

    fun onBroadcastEvent(data: JSONObject?)

    fun retry()
}
