/*
 * Gives properties delegated to this singleton the CheckoutOperations registered in
 * ServiceLocatorHolder's locator.
 */
package ru.dalvoza.ui

import app.checkout.operations.CheckoutOperations
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

/**
 * Lookup runs on each read.
 */
public object TwoCanPaymentRouterProperty : ReadOnlyProperty<Any?, CheckoutOperations> {

    override fun getValue(ref: Any?, property: KProperty<*>): CheckoutOperations {
        // Owner and property are ignored, so every delegating property gets the same lookup.
        return ServiceLocatorHolder.locator.get(CheckoutOperations::class.java)
    }
}
