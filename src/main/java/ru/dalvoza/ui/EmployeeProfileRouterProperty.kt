/*
 * Resolves ServiceTargetT from the shared service locator for properties delegated with by to this
 * object.
 */
package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ServiceTargetT
import locator.ServiceLocatorHolder

public object EmployeeProfileRouterProperty : ReadOnlyProperty<Any?, ServiceTargetT> {

    override fun getValue(ref: Any?, property: KProperty<*>): ServiceTargetT {
        // Looked up on every read, ignoring ref and property.
        return ServiceLocatorHolder.locator.get(ServiceTargetT::class.java)
    }
}
