/*
 * Delegate that yields an OrderRouteCommander. Each read fetches PaymentRouter from the service
 * locator and returns its orderRouter, so no value is held between reads.
 */
package ru.dalvoza.order.payment.new_screen.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.OrderRouteCommander
import ru.dalvoza.PaymentRouter
import locator.ServiceLocatorHolder

class ServiceKeyC: ReadOnlyProperty<Any?, OrderRouteCommander> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): OrderRouteCommander {
        return ServiceLocatorHolder.locator.get(PaymentRouter::class.java).orderRouter
    }
}
