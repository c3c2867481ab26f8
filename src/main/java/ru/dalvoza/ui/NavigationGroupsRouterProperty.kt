/*
 * Resolves an EmployeeNavigationFactory from the shared service locator whenever a property
 * delegated to this object is read.
 */
package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.EmployeeNavigationFactory
import locator.ServiceLocatorHolder

public object NavigationGroupsRouterProperty : ReadOnlyProperty<Any?, EmployeeNavigationFactory> {

    override fun getValue(ref: Any?, property: KProperty<*>): EmployeeNavigationFactory {
        // Not cached, and ref and property are ignored.
        return ServiceLocatorHolder.locator.get(EmployeeNavigationFactory::class.java)
    }
}
