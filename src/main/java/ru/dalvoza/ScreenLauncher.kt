/*
 * Each launch looks up WebFragmentFactory in the global service locator, builds the page with the
 * title as plain text, and dispatches a ReplaceScreen of that page to the router.
 */
package ru.dalvoza

import android.content.Context
import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import app.delivery.options.DeliveryOption
import locator.ServiceLocatorHolder

/**
 * Opens a page of a profile menu entry in the app's web page screen on [router]; [context] is the
 * screen's, for what opens outside the app.
 */
class ScreenLauncher(val context: Context, val router: DefaultRouter) {

    fun launchScreen(url: String, title: String, webViewAuthType: DeliveryOption) {
        // Resolved on every call, so the factory must be registered before the first launch.
        val page = ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
            .newWebPageByUrl(url, ScreenTitle.TextTitle(title), webViewAuthType)
        router.dispatch(ReplaceScreen(page.fragmentScreen(), 0))
    }
}
