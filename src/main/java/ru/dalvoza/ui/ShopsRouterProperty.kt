/*
 * Supplies the ShopsRouter held by the shared service locator to any property delegated with by to
 * this object.
 */
package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ShopsRouter
import locator.ServiceLocatorHolder

public object ShopsRouterProperty : ReadOnlyProperty<Any?, ShopsRouter> {

    override fun getValue(ref: Any?, property: KProperty<*>): ShopsRouter {
        // Fetched again on each read.
        return ServiceLocatorHolder.locator.get(ShopsRouter::class.java)
    }
}
