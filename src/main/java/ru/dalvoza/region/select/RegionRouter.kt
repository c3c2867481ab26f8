/*
 * Declares region show and hide operations, each acting through a passed DefaultRouter.
 */
package ru.dalvoza.region.select

import app.navigation.DefaultRouter

interface RegionRouter {

    fun showRegion(commandDelegate: DefaultRouter)

    fun hideRegion(commandDelegate: DefaultRouter)

}
