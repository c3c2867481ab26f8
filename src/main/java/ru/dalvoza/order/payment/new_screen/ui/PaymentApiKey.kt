/*
 * Property delegate that returns CheckoutOperations from the shared service locator on each read;
 * the value is typed as Any and is not cached here.
 */
package ru.dalvoza.order.payment.new_screen.ui

import app.checkout.operations.CheckoutOperations
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

object PaymentApiKey: ReadOnlyProperty<Any?, Any> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.get(CheckoutOperations::class.java)
    }
}
