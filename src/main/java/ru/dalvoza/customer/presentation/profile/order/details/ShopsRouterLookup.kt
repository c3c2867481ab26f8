/*
 * Property delegate that returns ShopsRouter from the global service locator; every read asks the
 * locator again and keeps nothing.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.ShopsRouter

object ShopsRouterLookup : ReadOnlyProperty<Any?, ShopsRouter> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ShopsRouter =
        ServiceLocatorHolder.locator.get(ShopsRouter::class.java)
}
