package ru.dalvoza.favorites.list.details

import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ProductRouter

/**
 * Property delegate that resolves the [ProductRouter] from the service locator.
 */
object DependencyProvider : ReadOnlyProperty<Any?, ProductRouter> {

    /**
     * Resolved again on each access; returns Any?, so callers cast it to ProductRouter themselves.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): ProductRouter =
        ServiceLocatorHolder.locator.get(ProductRouter::class.java)

}
