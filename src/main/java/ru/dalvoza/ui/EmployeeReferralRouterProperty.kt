/*
 * Gives any property delegated to this singleton the EmployeeReferralRouter found in the locator
 * held by ServiceLocatorHolder.
 */
package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.EmployeeReferralRouter
import locator.ServiceLocatorHolder

public object EmployeeReferralRouterProperty : ReadOnlyProperty<Any?, EmployeeReferralRouter> {

    /**
     * Every read queries the locator again.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): EmployeeReferralRouter {
        // The owner ref and the property play no part in the lookup.
        return ServiceLocatorHolder.locator.get(EmployeeReferralRouter::class.java)
    }
}
