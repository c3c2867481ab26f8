/*
 * Property delegate that fetches DeliveryAddressNavigator from the shared service locator on every
 * read of the property, returning it typed only as Any.
 */
package ru.dalvoza.order.payment.new_screen.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.DeliveryAddressNavigator
import locator.ServiceLocatorHolder

object ServiceKeyB: ReadOnlyProperty<Any?, Any> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.get(DeliveryAddressNavigator::class.java)
    }
}
