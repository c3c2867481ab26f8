/*
 * Property delegate that returns PaymentRouter from the global service locator; each property read
 * repeats the lookup, and nothing is stored here.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.PaymentRouter

object M0ServiceLookup : ReadOnlyProperty<Any?, PaymentRouter> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): PaymentRouter =
        ServiceLocatorHolder.locator.get(PaymentRouter::class.java)
}
