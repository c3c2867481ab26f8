package ru.dalvoza.presentation.profile.employee

import app.checkout.operations.CheckoutOperations
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

// Property delegate that looks up CheckoutOperations in the service locator.
object ResolveAnalyticsDependency : ReadOnlyProperty<Any?, Any?> {
    /**
     * Despite the delegate's name, this returns CheckoutOperations; the value is typed Any?, so
     * callers must cast it themselves.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        ServiceLocatorHolder.locator.get(CheckoutOperations::class.java)
}
