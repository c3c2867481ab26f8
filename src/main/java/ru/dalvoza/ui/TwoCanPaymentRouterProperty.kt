package ru.dalvoza.ui

import app.checkout.operations.CheckoutOperations
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

/**
 * Lookup runs on each read and returns Any, so the delegating property must cast it.
 */
public object TwoCanPaymentRouterProperty : ReadOnlyProperty<Any?, Any> {

    override fun getValue(ref: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.get(CheckoutOperations::class.java)
    }
}
