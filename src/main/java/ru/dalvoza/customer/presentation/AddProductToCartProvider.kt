/*
 * Fetches ApplicationInfo from the service locator on every call, so the app must have registered
 * it before the first screen asks for it.
 */
package ru.dalvoza.customer.presentation

import android.content.Context
import appinfo.ApplicationInfo
import locator.ServiceLocatorHolder

/**
 * Gives the app's [ApplicationInfo] (registered in the service locator by the app) to the screens
 * that build their adapters with it.
 */
object AddProductToCartProvider {
    @Suppress("UNUSED_PARAMETER")
    fun create(context: Context): ApplicationInfo =
        ServiceLocatorHolder.locator.get(ApplicationInfo::class.java)
}
