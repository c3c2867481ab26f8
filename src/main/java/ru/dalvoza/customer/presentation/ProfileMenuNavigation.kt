/*
 * A single stateless object acts as the employee navigation factory, its own coordinator and the
 * profile coordinator, so every profile-menu action lands here. Actions go one of two ways. Tab
 * targets call the notificator's switchTabDefault with a CustomerTab constant's name as the key,
 * so renaming those constants changes the keys sent. Screen targets build a new fragment on every
 * call and dispatch it on the router the caller passes.
 */
package ru.dalvoza.customer.presentation

import androidx.fragment.app.Fragment
import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import profile.ProfileCoordinator
import ru.dalvoza.EmployeeNavigationFactory
import ru.dalvoza.NavigationCoordinator
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.customer.presentation.profile.about.AboutFragment
import ru.dalvoza.customer.presentation.profile.order.pager.OrdersPagerFragment
import ru.dalvoza.customer.presentation.profile.reclamation.ReclamationsFragment
import ru.dalvoza.customer.presentation.profile.settings.SettingsFragment
import ru.dalvoza.domain.profile.employee.NavGroupItemList
import ru.dalvoza.presentation.base.navigation.notificator
import ru.dalvoza.ui.NavigationGroupFragment

/**
 * The customer app's routers of the profile menu (CustomerApp registers it): a nested group opens
 * in NavigationGroupFragment, the cart and the favourites are tabs of the main screen, the
 * profile's screens are pushed on the asking screen's router. The app has no cancellations screen
 * (an employee's).
 */
object ProfileMenuNavigation : EmployeeNavigationFactory, NavigationCoordinator, ProfileCoordinator {

    /**
     * Returns itself, so the coordinator handed out is always this same object.
     */
    override fun getEmployeeCoordinator(): NavigationCoordinator = this

    override fun createEmployeeGroupsFragment(navGroup: NavGroupItemList) = NavigationGroupFragment.newInstance(navGroup)

    override fun openAbout(router: DefaultRouter) = open(router, AboutFragment())

    /**
     * Does nothing at all: there is no screen to open and no router to use.
     */
    override fun openCancellations() = Unit

    override fun openCart() = notificator.switchTabDefault(CustomerTab.CART.name)

    override fun openReturns(router: DefaultRouter) = open(router, ReclamationsFragment())

    override fun openOrders(router: DefaultRouter) = open(router, OrdersPagerFragment())

    override fun openSettings(router: DefaultRouter) = open(router, SettingsFragment())

    /**
     * The router argument is ignored; the cart is a tab, so this behaves exactly like the
     * no-argument overload.
     */
    override fun openCart(router: DefaultRouter) = openCart()

    override fun openFavourites(router: DefaultRouter) = notificator.switchTabDefault(CustomerTab.FAVORITES.name)

    /**
     * Every routed screen goes through here: the fresh fragment is wrapped with fragmentScreen()
     * and dispatched as PopToScreen with false on the given router.
     */
    private fun open(router: DefaultRouter, screen: Fragment) = router.dispatch(PopToScreen(screen.fragmentScreen(), false))
}
