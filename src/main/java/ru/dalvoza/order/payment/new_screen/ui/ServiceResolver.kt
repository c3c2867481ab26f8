package ru.dalvoza.order.payment.new_screen.ui

import locator.ServiceLocatorHolder
import ru.dalvoza.PickupNavigator
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Resolves the pickup-point router from the service locator on every read, with nothing cached by this
 * delegate.
 */
object ServiceResolver : ReadOnlyProperty<Any?, PickupNavigator> {
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): PickupNavigator {
        return ServiceLocatorHolder.locator.get(PickupNavigator::class.java)
    }
}
