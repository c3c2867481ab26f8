/*
 * Declares one open call per profile entry; openCancellations and openCart take no router, so
 * those two open without the router of the screen that asks.
 */
package ru.dalvoza

import app.navigation.DefaultRouter

/**
 * Opens the profile's own screens for the entries of a navigation group (NavigationGroupFragment),
 * on the router of the screen that asks where one is given.
 */
interface NavigationCoordinator {
    fun openAbout(router: DefaultRouter)

    fun openCancellations()

    fun openCart()

    fun openReturns(router: DefaultRouter)

    fun openOrders(router: DefaultRouter)

    fun openSettings(router: DefaultRouter)
}
