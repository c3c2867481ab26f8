/*
 * Singleton property delegate that returns the ShopsRouter registered in the service locator,
 * looked up anew on every property read.
 */
package ru.dalvoza.presentation.product

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.ShopsRouter

object ShopsRouterProvider : ReadOnlyProperty<Any?, ShopsRouter> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ShopsRouter =
        ServiceLocatorHolder.locator.get(ShopsRouter::class.java)
}
