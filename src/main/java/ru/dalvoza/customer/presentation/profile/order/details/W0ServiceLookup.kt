/*
 * Property delegate that returns ProductRouter from the global service locator; each property read
 * repeats the lookup, and nothing is held here.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.ProductRouter

object W0ServiceLookup : ReadOnlyProperty<Any?, ProductRouter> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ProductRouter =
        ServiceLocatorHolder.locator.get(ProductRouter::class.java)
}
