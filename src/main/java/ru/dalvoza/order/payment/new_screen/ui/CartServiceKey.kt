/*
 * Property delegate that looks up WebFragmentFactory in the shared service locator on every read
 * and returns it typed only as Any.
 */
package ru.dalvoza.order.payment.new_screen.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.WebFragmentFactory
import locator.ServiceLocatorHolder

object CartServiceKey: ReadOnlyProperty<Any?, Any> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
    }
}
