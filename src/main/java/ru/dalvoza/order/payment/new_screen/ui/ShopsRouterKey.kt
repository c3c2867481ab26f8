/*
 * Property delegate that looks up ShopsRouter in the shared service locator on every read and
 * returns it typed only as Any.
 */
package ru.dalvoza.order.payment.new_screen.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ShopsRouter
import locator.ServiceLocatorHolder

object ShopsRouterKey: ReadOnlyProperty<Any?, Any> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.get(ShopsRouter::class.java)
    }
}
