/*
 * Lets a class declare val router by ProductRouterProvider. Nothing is cached, so every read asks
 * the locator again, and requireNotNull throws IllegalArgumentException when no ProductRouter is
 * registered.
 */
package ru.dalvoza.presentation.catalog.search

import locator.ServiceLocatorHolder
import ru.dalvoza.ProductRouter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Property delegate: each read takes the app's [ProductRouter] from the service locator. */
object ProductRouterProvider : ReadOnlyProperty<Any?, ProductRouter> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ProductRouter =
        requireNotNull(ServiceLocatorHolder.locator.get(ProductRouter::class.java))
}
