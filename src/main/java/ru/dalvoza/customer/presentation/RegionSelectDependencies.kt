/*
 * Implements the region router as two commands, each dispatched on the router it is handed.
 * showRegion sends a DialogScreenWrapper around a new MainFragment screen, and hideRegion sends
 * ExitScreen. It keeps no state, so one instance can serve any caller.
 */
package ru.dalvoza.customer.presentation

import app.navigation.DefaultRouter
import app.navigation.DialogScreenWrapper
import app.navigation.ExitScreen
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.region.select.RegionRouter

/**
 * The app's routing of the region choice (RegionSelectComponentImpl's commander): once the region of
 * the first start is chosen, the main screen takes the root's place (as the splash's does when a
 * region is already chosen); any other region screen is left.
 */
class RegionSelectDependencies : RegionRouter {

    override fun showRegion(commandDelegate: DefaultRouter) {
        commandDelegate.dispatch(DialogScreenWrapper(MainFragment().fragmentScreen()))
    }

    override fun hideRegion(commandDelegate: DefaultRouter) {
        commandDelegate.dispatch(ExitScreen)
    }
}
