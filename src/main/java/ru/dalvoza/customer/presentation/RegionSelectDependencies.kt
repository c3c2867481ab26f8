package ru.dalvoza.customer.presentation

import app.navigation.DefaultRouter
import app.navigation.ExitScreen
import app.navigation.ForwardScreen
import app.navigation.fragmentScreen
import locator.ServiceLocatorHolder
import ru.dalvoza.region.select.RegionRouter
import ru.dalvoza.region.select.RegionSelectComponent

/**
 * The app's routing of the region choice (RegionSelectComponentImpl's commander): the region screen
 * is opened on the given router and left with it.
 */
class RegionSelectDependencies : RegionRouter {

    override fun showRegion(commandDelegate: DefaultRouter) {
        val regionScreen = ServiceLocatorHolder.locator.get(RegionSelectComponent::class.java).createRegionFragment()
        commandDelegate.dispatch(ForwardScreen(regionScreen.fragmentScreen()))
    }

    override fun hideRegion(commandDelegate: DefaultRouter) {
        commandDelegate.dispatch(ExitScreen)
    }
}
